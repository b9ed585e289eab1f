// Stand-in for AC Core's ResourceType, which no registry serves: the kinds of player resource pools.
package com.example.ac_core.resource;

public enum ResourceType { SIN }
