// Stand-in for Minecraft FoodData, which no registry serves: a player's food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    public int m_38702_() { return foodLevel; }
    public float m_38722_() { return saturationLevel; }
    public void setFoodLevel(int food) { foodLevel = food; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }
}
