// Stand-in for Forge's mod loader (FML), which no registry serves: what Forge does at start, for one mod class.
// Constructs the @Mod class with its FMLJavaModLoadingContext, registers its @Mod.EventBusSubscriber classes (read
// from the class files, so that mixin classes are never loaded), loads AC Core first, fires registration and IMC on the mod bus, hands
// Curios its slot types, and calls every @JeiPlugin.
package net.minecraftforge.fml;

import java.io.*;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.library.load.PluginLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.*;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotTypeMessage;

public final class ModLoader {
    private static final Map<Class<?>, Object> MODS = new HashMap<>();
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class), JEI = "Lmezz/jei/api/JeiPlugin;";

    private ModLoader() {}

    /** Loads the mod once per JVM and returns its instance. */
    public static synchronized Object load(Class<?> modClass) {
        Object mod = MODS.get(modClass);
        if (mod != null) return mod;
        String modId = modClass.getAnnotation(Mod.class).value();
        for (Class<?> vanilla : List.of(net.minecraft.world.item.Items.class, net.minecraft.world.effect.MobEffects.class))
            load(vanilla.getName(), vanilla); // the game's own entries go first, as its bootstrap does
        ModList.get().addLoaded("forge", "minecraft", "curios", "jei", "ac_core", modId);
        IEventBus modBus = new EventBus();
        com.example.ac_core.AcCore.load(modBus); // AC Core loads before the mod (mods.toml orders it first)
        try {
            mod = modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Failed to construct " + modClass, e); }
        MODS.put(modClass, mod);
        List<IModPlugin> plugins = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> c : scan(modClass).entrySet()) {
            Map<String, String> annotations = c.getValue();
            if (annotations.containsKey(SUBSCRIBER))
                ("MOD".equals(annotations.get(SUBSCRIBER)) ? modBus : MinecraftForge.EVENT_BUS).register(load(c.getKey(), modClass));
            if (annotations.containsKey(JEI)) {
                try { plugins.add((IModPlugin) load(c.getKey(), modClass).getConstructor().newInstance()); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            }
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new InterModEnqueueEvent());
        InterModComms.getMessages("curios").filter(m -> m.method().equals("register_type"))
                .forEach(m -> CuriosApi.registerSlotType((SlotTypeMessage) m.messageSupplier().get()));
        PluginLoader.run(plugins);
        return mod;
    }

    private static Class<?> load(String name, Class<?> modClass) {
        try { return Class.forName(name, true, modClass.getClassLoader()); }
        catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    /** Class name -> its class annotations (descriptor -> the value of "bus", or ""), for the mod's package tree. */
    private static Map<String, Map<String, String>> scan(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/');
        Map<String, Map<String, String>> found = new TreeMap<>();
        try {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> files = Files.walk(jar == null ? root.resolve(pkg) : jar.getPath(pkg))) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    Map<String, String> annotations = new HashMap<>();
                    ClassReader reader = new ClassReader(Files.readAllBytes(f));
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            annotations.put(desc, "");
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visitEnum(String n, String d, String v) { if (n.equals("bus")) annotations.put(desc, v); }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                    found.put(reader.getClassName().replace('/', '.'), annotations);
                }
            }
        } catch (IOException | URISyntaxException e) { throw new UncheckedIOException(new IOException("Cannot scan " + modClass, e)); }
        return found;
    }
}
