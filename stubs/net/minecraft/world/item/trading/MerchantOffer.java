// Stand-in for Minecraft MerchantOffer, which no registry serves: one villager trade, its costs adjusted for demand and special price.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private final int maxUses, xp;
    private int uses;
    private final float priceMultiplier;
    private int specialPriceDiff, demand;
    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        baseCostA = costA; this.costB = costB; this.result = result; this.uses = uses; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }
    public ItemStack getBaseCostA() { return baseCostA; }
    public ItemStack m_45358_() {
        if (baseCostA.m_41619_()) return ItemStack.f_41583_;
        int n = baseCostA.m_41613_();
        ItemStack s = baseCostA.m_41777_();
        int extra = Math.max(0, (int) Math.floor(n * demand * priceMultiplier));
        s.m_41764_(Math.max(1, Math.min(n + extra + specialPriceDiff, baseCostA.m_41741_())));
        return s;
    }
    public ItemStack m_45364_() { return costB; }
    public ItemStack m_45368_() { return result; }
    public int m_45371_() { return uses; }
    public int m_45373_() { return maxUses; }
    public int m_45379_() { return xp; }
    public float m_45378_() { return priceMultiplier; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }
    public void setSpecialPriceDiff(int d) { specialPriceDiff = d; }
    public void setDemand(int d) { demand = d; }
}
