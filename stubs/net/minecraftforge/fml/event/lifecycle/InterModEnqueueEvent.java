// Stand-in for Forge's InterModEnqueueEvent, which no registry serves: the mod-bus phase that sends IMC messages.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event {}
