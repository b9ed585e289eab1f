// Stand-in for Curios ICurioStacksHandler, which no registry serves: the slots of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
