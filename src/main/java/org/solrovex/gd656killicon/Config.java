/*
 * Declares the mod's common settings on one ForgeConfigSpec and copies their current values into
 * public static fields that other classes read, as ConfigScreen does. Each BUILDER call defines
 * one value and takes the comment set just before it, so the order of the static initialisers is
 * the order of entries, and SPEC can only be built after every define. load() runs on each
 * ModConfigEvent and again after the settings screen saves. It turns the item names into Item
 * objects and the hex colour strings into ints.
 */
package org.solrovex.gd656killicon;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

// 模组的通用配置（gd656killicon-common.toml），使用 Forge 的配置 API
@Mod.EventBusSubscriber(modid = Gd656killicon.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("是否在通用设置阶段记录泥土方块")
            .define("logDirtBlock", true);

    private static final ForgeConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("一个魔法数字")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("魔法数字前的介绍信息")
            .define("magicNumberIntroduction", "The magic number is... ");

    // 一个被当作物品资源位置的字符串列表
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("通用设置阶段要记录的物品列表")
            .defineList("items", List.of("minecraft:iron_ingot"), obj -> obj instanceof String);

    // 以下为配置界面可以编辑的击杀图标设置
    public static final ForgeConfigSpec.BooleanValue SHOW_KILL_ICONS = BUILDER
            .comment("是否显示击杀图标")
            .define("showKillIcons", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_KILL_SUBTITLES = BUILDER
            .comment("是否显示击杀字幕")
            .define("showKillSubtitles", true);

    public static final ForgeConfigSpec.EnumValue<IconMode> ICON_MODE = BUILDER
            .comment("图标模式：SCROLLING（滚动）、COMBO（连杀）、RESERVED（预留）")
            .defineEnum("iconMode", IconMode.SCROLLING);

    public static final ForgeConfigSpec.IntValue KILL_ICON_SIZE = BUILDER
            .comment("击杀图标大小（像素）")
            .defineInRange("killIconSize", 32, 8, 256);

    public static final ForgeConfigSpec.IntValue KILL_ICON_HORIZONTAL_OFFSET = BUILDER
            .comment("击杀图标水平偏移（像素）")
            .defineInRange("killIconHorizontalOffset", 0, -1000, 1000);

    public static final ForgeConfigSpec.IntValue KILL_ICON_VERTICAL_OFFSET = BUILDER
            .comment("击杀图标垂直偏移（像素）")
            .defineInRange("killIconVerticalOffset", 0, -1000, 1000);

    /**
     * The range allows fades from 1 tick (50 ms) up to 200 ticks, which is 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue KILL_ICON_FADE_TIME = BUILDER
            .comment("击杀图标淡出时间（刻，1 刻 = 50 毫秒）")
            .defineInRange("killIconFadeTime", 10, 1, 200);

    /**
     * Config::isColor is the validator, so a value loaded from the file that is not six hex digits
     * is replaced by the default, and load() reads it in base 16; the default "55FFFF" becomes
     * 0x55FFFF.
     */
    public static final ForgeConfigSpec.ConfigValue<String> WEAPON_COLOR = BUILDER
            .comment("字幕中武器名称的颜色（6 位十六进制 RGB）")
            .define("weaponColor", "55FFFF", Config::isColor);

    public static final ForgeConfigSpec.ConfigValue<String> TARGET_COLOR = BUILDER
            .comment("字幕中目标名称的颜色（6 位十六进制 RGB）")
            .define("targetColor", "FF5555", Config::isColor);

    public static final ForgeConfigSpec.ConfigValue<String> CUSTOM_SUBTITLE_FORMAT = BUILDER
            .comment("击杀字幕格式，{weapon} 为武器，{target} 为目标")
            .define("customSubtitleFormat", "{weapon} 击杀了 {target}");

    /**
     * Must stay below every define, since build() takes only the values defined before it.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // 击杀图标的显示模式
    public enum IconMode { SCROLLING, COMBO, RESERVED }

    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    /**
     * Filled by load() from the items list. A name without a colon such as "iron_ingot" gets the
     * minecraft namespace, and "minecraft:iron_ingot" splits at its first colon into namespace and
     * path. Names the item registry lacks are left out, so the set can be smaller than the list or
     * empty.
     */
    public static Set<Item> items;

    /**
     * Copies of the spec values, set only by load(); before the first load the object fields are
     * null and the numbers zero.
     */
    public static boolean showKillIcons;
    public static boolean showKillSubtitles;
    public static IconMode iconMode;
    public static int killIconSize;
    public static int killIconHorizontalOffset;
    public static int killIconVerticalOffset;
    public static int killIconFadeTime;
    /**
     * Packed RGB with no alpha byte, e.g. "FF5555" gives 0xFF5555.
     */
    public static int weaponColor;
    public static int targetColor;
    public static String customSubtitleFormat;

    // 颜色以 6 位十六进制文本保存，与 ColorPickerScreen 编辑的形式相同
    public static boolean isColor(final Object obj)
    {
        // Accepts only a String of exactly six hex digits in either case; null, other types and
        // "#55FFFF" give false.
        return obj instanceof final String color && color.matches("[0-9A-Fa-f]{6}");
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // ModConfigEvent is the parent of the loading and reloading events, so the fields also
        // follow edits made to the file while the game runs.
        load();
    }

    // 把配置项的值读入字段（配置界面保存后也调用，让 HUD 立即使用新值）
    public static void load()
    {
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();

        // 把字符串列表转换为物品集合，不是物品的名称被略过
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> itemName.split(":", 2))
                .map(parts -> parts.length == 2 ? ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]) : ResourceLocation.fromNamespaceAndPath("minecraft", parts[0]))
                .filter(ForgeRegistries.ITEMS::containsKey)
                .map(ForgeRegistries.ITEMS::getValue)
                .collect(Collectors.toSet());

        showKillIcons = SHOW_KILL_ICONS.get();
        showKillSubtitles = SHOW_KILL_SUBTITLES.get();
        iconMode = ICON_MODE.get();
        killIconSize = KILL_ICON_SIZE.get();
        killIconHorizontalOffset = KILL_ICON_HORIZONTAL_OFFSET.get();
        killIconVerticalOffset = KILL_ICON_VERTICAL_OFFSET.get();
        killIconFadeTime = KILL_ICON_FADE_TIME.get();
        weaponColor = Integer.parseInt(WEAPON_COLOR.get(), 16);
        targetColor = Integer.parseInt(TARGET_COLOR.get(), 16);
        customSubtitleFormat = CUSTOM_SUBTITLE_FORMAT.get();
    }
}
