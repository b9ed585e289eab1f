// Stand-in for JEI PluginLoader, which no registry serves: runs each plugin's registerRecipes and keeps the info pages it adds.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;

public final class PluginLoader {
    public record Info(Object ingredient, List<Component> lines) {}
    private static final List<Info> INFO = new ArrayList<>();
    private PluginLoader() {}
    public static void run(List<IModPlugin> plugins) {
        INFO.clear();
        IRecipeRegistration registration = new IRecipeRegistration() {
            // The type argument is dropped here, while JEI uses it to build the info recipe.
            @Override public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... lines) { INFO.add(new Info(ingredient, List.of(lines))); }
        };
        for (IModPlugin plugin : plugins) plugin.registerRecipes(registration);
    }
    public static List<Info> infoPages() { return Collections.unmodifiableList(INFO); }
}
