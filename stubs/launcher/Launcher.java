// The stand-in's launcher (stubs/): does the game's and Forge's part, and no more, to run the mod here.
// Loads the mod as Forge does, then a player kills one mob for each argument and the HUD is drawn for about
// 5 seconds; with --config it opens the mod's config screen as the Mods list's Config button does.
//   TARGET            a kill with an empty hand
//   TARGET=WEAPON     a kill with the named weapon held
//   TARGET=potion:EFFECT  a potion kill (magic damage while holding a potion of that effect)
//   !...              a critical hit (the player is falling)
package launcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Launcher {
    public static final ServerPlayer PLAYER = new ServerPlayer("Dev");

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug");
        System.setProperty("org.slf4j.simpleLogger.log.io.netty", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        loadMod(Path.of("run", "config"));
        if (args.length > 0 && args[0].equals("--config")) {
            System.out.println("-- config screen");
            openConfigScreen().m_88315_(new GuiGraphics(), 0, 0, 0);
            return;
        }
        for (String kill : args) {
            System.out.println("-- kill " + kill);
            kill(kill);
        }
        for (int frame = 0; frame < 20; frame++) {
            System.out.println("-- frame at " + frame * 250 + " ms");
            frame();
            Thread.sleep(250);
        }
    }

    /** Loads the mod found among the classes beside this one, with its COMMON config file in configDir. */
    public static void loadMod(Path configDir) throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Path classes = Path.of(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found;
        try (Stream<Path> files = Files.walk(classes)) {
            found = files.filter(file -> file.toString().endsWith(".class")).<Class<?>>map(file -> {
                String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    return Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
        Class<?> modClass = found.stream().filter(type -> type.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        String modId = modClass.getAnnotation(Mod.class).value();
        try (InputStream lang = Launcher.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Component.LANG.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        modClass.getConstructor().newInstance();
        for (Class<?> type : found) {
            // Every annotated class is registered on the bus it names, without the side and mod id
            // checks Forge makes before subscribing.
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only the COMMON config is loaded here; Forge also loads a CLIENT config at startup and a
        // SERVER config per world.
        ForgeConfigSpec common = ModLoadingContext.get().configs.get(ModConfig.Type.COMMON);
        if (common != null) {
            common.load(configDir.resolve(modId + "-common.toml"));
            modBus.post(new ModConfigEvent());
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        BuildCreativeModeTabContentsEvent buildingBlocks = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256788_);
        modBus.post(buildingBlocks);
        buildingBlocks.entries.forEach(item -> System.out.println("Building Blocks tab: " + ForgeRegistries.ITEMS.getKey(item)));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** The player kills one mob, written as on the command line. */
    public static void kill(String spec) {
        boolean critical = spec.startsWith("!");
        String[] targetAndWeapon = spec.substring(critical ? 1 : 0).split("=", 2);
        String weapon = targetAndWeapon.length > 1 ? targetAndWeapon[1] : "";
        PLAYER.f_19789_ = critical ? 1.5f : 0;
        PLAYER.onGround = !critical;
        DamageSource source = new DamageSource(weapon.startsWith("potion:") ? "indirectMagic" : "player", PLAYER);
        if (weapon.startsWith("potion:")) {
            PLAYER.mainHand = new ItemStack(new PotionItem(new Item.Properties()), "Potion");
            PLAYER.mainHand.effects.add(new MobEffectInstance(new MobEffect(weapon.substring("potion:".length()))));
        } else {
            PLAYER.mainHand = weapon.isEmpty() ? ItemStack.EMPTY : new ItemStack(new Item(new Item.Properties()), weapon);
        }
        LivingEntity target = new LivingEntity(targetAndWeapon[0]);
        // Both events are posted directly, with no damage dealt; in the game Forge fires them from
        // within the entity's damage and death handling.
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, source));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, source));
    }

    /** Draws one HUD frame. */
    public static GuiGraphics frame() {
        GuiGraphics guiGraphics = new GuiGraphics();
        // Posts one Post event per frame, whereas Forge posts one for each overlay it renders.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(guiGraphics));
        return guiGraphics;
    }

    /** Opens the config screen through the factory the mod registered, from the Mods list (no parent screen here). */
    public static Screen openConfigScreen() {
        ConfigScreenHandler.ConfigScreenFactory factory = (ConfigScreenHandler.ConfigScreenFactory)
                ModLoadingContext.get().extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, null));
        return minecraft.screen;
    }
}
