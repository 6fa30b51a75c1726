/*
 * Registers the mod's sound events, an example block and its item, the common config and its event
 * listeners, then tracks player kills on the server. Each damage event whose m_7639_ entity is a
 * ServerPlayer stores a weapon label, a timestamp and a crit flag under that player's UUID in
 * three static maps. A death caused by a ServerPlayer reads those entries, sends a KillPacket to
 * that player through NetworkHandler and clears them. Any entry older than WEAPON_MAP_TIMEOUT is
 * pruned on every damage event, and a client-only nested class hooks up the kill icon renderer and
 * the config screen.
 */
package org.solrovex.gd656killicon;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.solrovex.gd656killicon.client.ConfigScreen;
import org.solrovex.gd656killicon.client.KillIconRenderer;
import org.solrovex.gd656killicon.network.KillPacket;
import org.solrovex.gd656killicon.network.NetworkHandler;
import org.slf4j.Logger;

/**
 * Forge builds one instance of this class at load time, and that instance becomes the event
 * subscriber registered in the constructor.
 */
@Mod("gd656killicon")
public class Gd656killicon {
    // 定义 mod id 在一个公共地方：每一种方法都能注册
    public static final String MOD_ID = "gd656killicon";

    // 直接引用 slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    // 用于注册的 DeferredRegister 集合
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    /**
     * Entries added to these registers only take effect once they are attached to the mod event
     * bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);
    /**
     * Each combo sound uses the same string as its registry name and as the path of its
     * mod-namespaced ResourceLocation, so both ids agree, for example combo_1 and
     * gd656killicon:combo_1.
     */
    public static final RegistryObject<SoundEvent> COMBO_1_SOUND = SOUND_EVENTS.register("combo_1",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_1")));
    public static final RegistryObject<SoundEvent> COMBO_2_SOUND = SOUND_EVENTS.register("combo_2",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_2")));
    public static final RegistryObject<SoundEvent> COMBO_3_SOUND = SOUND_EVENTS.register("combo_3",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_3")));
    public static final RegistryObject<SoundEvent> COMBO_4_SOUND = SOUND_EVENTS.register("combo_4",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_4")));
    public static final RegistryObject<SoundEvent> COMBO_5_SOUND = SOUND_EVENTS.register("combo_5",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_5")));
    public static final RegistryObject<SoundEvent> COMBO_6_SOUND = SOUND_EVENTS.register("combo_6",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "combo_6")));
     // 创建新的方块，返回注册对象
    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register("example_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(3f)));
    // 同样的一个 BlockItem
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register("example_block", () -> new BlockItem(EXAMPLE_BLOCK.get(), new Item.Properties()));
    /**
     * The registry name here is kill_sound, while the next line uses ultimatekill_sound with no
     * separator, and both must match those exact ids.
     */
    public static final RegistryObject<SoundEvent> KILL_SOUND = SOUND_EVENTS.register("kill_sound", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "kill_sound")));
    public static final RegistryObject<SoundEvent> ULTIMATE_KILL_SOUND = SOUND_EVENTS.register("ultimatekill_sound", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MOD_ID, "ultimatekill_sound")));
   // 创建一个用于映射玩家和武器的map
    private static final Map<UUID, String> playerWeaponMap = new HashMap<>();
    // 创建一个时间戳记录，用于定期清理过期数据
    private static final Map<UUID, Long> weaponTimestampMap = new HashMap<>();
    // 创建一个用于记录玩家暴击状态的Map
    private static final Map<UUID, Boolean> playerCritMap = new HashMap<>();
    // 创建一个超时时间常量（30秒）
    private static final long WEAPON_MAP_TIMEOUT = 30000;

    // 检测药水或魔法伤害的方法
    private boolean isPotionDamage(DamageSource source) {
        // Matching is a case-sensitive substring test on the message id, so an id such as
        // indirectMagic passes through the indirect check, and any id containing none of the four
        // words counts as a normal hit.
        String msgId = source.m_19385_();
        return msgId.contains("potion") || 
               msgId.contains("indirect") ||
               msgId.contains("magic") ||
               msgId.contains("thrown");
    }

    public Gd656killicon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册 commonSetup 方法用于模组加载
        modEventBus.addListener(this::commonSetup);

        // 注册 Deferred Register 到 mod事件总线，这样方块和物品才能被注册
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        // Attaching SOUND_EVENTS is what lets the combo, kill and ultimate-kill RegistryObjects
        // resolve later.
        SOUND_EVENTS.register(modEventBus);
        // 把配置文件注册到 mod容器
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // 注册 ourselves 到 server 和其他用于监听事件的游戏事件
        MinecraftForge.EVENT_BUS.register(this);

        // 把物品注册到创造模式标签中
        modEventBus.addListener(this::addCreative);
    }

    /**
     * Runs during common setup, before any world is loaded, so NetworkHandler.register() has been
     * called by the time the death handler sends packets.
     */
    private void commonSetup(FMLCommonSetupEvent event)
    {
        // 只需要为一些以前未注册的注册表条目做一些事情——你应该只在deferred注册中构建你的注册表条目
        LOGGER.info("HELLO FROM COMMON SETUP");

        // Logs only when the config flag is set, while the magic number and item list below are
        // always logged.
        if (Config.logDirtBlock)
            LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));

        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));
        NetworkHandler.register();
    }

    // 将示例块物品添加到建筑块标签中
    private void addCreative(BuildCreativeModeTabContentsEvent event)
    {
        // Only the tab whose key equals f_256788_ receives the block item, and all other tabs are
        // left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256788_)
            event.accept(EXAMPLE_BLOCK_ITEM);
    }

    // 为服务器和其他游戏事件实现自己的功能
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("HELLO from server starting");
    }

    
    /**
     * Fires for every living entity that takes damage, but only hits whose m_7639_ entity is a
     * ServerPlayer are recorded, and the cleanup at the end runs on every call.
     */
    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        DamageSource source = event.getSource();

        if (source.m_7639_() instanceof ServerPlayer player) {
            // Label used when the damage is not potion-like and the m_21205_ stack is m_41619_.
            String weaponName = "手持物品";
            
            // 检测药水或效果伤害
            if (isPotionDamage(source)) {
                // The potion test comes first, so a potion-like damage id overrides whatever
                // weapon is held.
                weaponName = getPotionName(player);
            }
            // 检测武器
            else if (!player.m_21205_().m_41619_()) {
                weaponName = player.m_21205_().m_41786_().getString();
            }
            
            // 记录武器和时间戳
            playerWeaponMap.put(player.m_20148_(), weaponName);
            // Wall-clock milliseconds, compared later against WEAPON_MAP_TIMEOUT. All three maps
            // are written together so that pruning by timestamp also covers the other two maps.
            weaponTimestampMap.put(player.m_20148_(), System.currentTimeMillis());
            
            // 检测暴击
            boolean isCritical = isPlayerCritical(player);
            // Each hit overwrites the flag, so the kill reports the crit state of the last
            // recorded hit, not of the killing blow itself.
            playerCritMap.put(player.m_20148_(), isCritical);
        }
        
        // 清理过期数据
        cleanupExpiredWeaponMappings();
    }

    /**
     * Returns true only when f_19789_ is above zero, all five negated checks pass and m_6047_ is
     * false, and it is evaluated at damage time.
     */
    private boolean isPlayerCritical(ServerPlayer player) {
        boolean isFalling = player.f_19789_ > 0.0F 
                && !player.m_20096_() 
                && !player.m_21255_() 
                && !player.m_20069_() 
                && !player.m_21023_(MobEffects.f_19610_) 
                && !player.m_20159_();
        
        boolean isNotSneaking = !player.m_6047_();
        
        return isFalling && isNotSneaking;
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Deaths not caused by a ServerPlayer leave any stored entries alone, and those entries
        // then expire through the timeout.
        if (source.m_7639_() instanceof ServerPlayer player) {
            // Falls back in order: the label stored by the damage handler, then the name of the
            // current m_21205_ stack, then 手持物品.
            String weaponName = getWeaponForPlayer(player);
            String mobName = entity.m_7755_().getString();
            
            // 从Map获取暴击状态
            boolean isCritical = playerCritMap.getOrDefault(player.m_20148_(), false);
            
            LOGGER.debug("玩家 {} 使用 {} 击杀了 {}", 
                        player.m_7755_().getString(), 
                        weaponName, 
                        mobName);
            if (isCritical) {
                LOGGER.debug("这是一次暴击!");
            }
            
            // 使用 NetworkHandler 发送数据包
            NetworkHandler.sendToClient(
                new KillPacket(weaponName, mobName, isCritical,isCritical),
                player
            );
            
            // 清理数据
            playerWeaponMap.remove(player.m_20148_());
            // All three entries for the killer are dropped, so a later kill with no fresh damage
            // falls back to the current held item and no crit.
            weaponTimestampMap.remove(player.m_20148_());
            playerCritMap.remove(player.m_20148_());
        }
    }

    /**
     * The m_21205_ stack is checked before the m_21206_ stack, and if neither holds a PotionItem
     * the generic label 魔法伤害 is returned.
     */
    private String getPotionName(ServerPlayer player) {
        if (player.m_21205_().m_41720_() instanceof PotionItem) {
            return getPotionEffectName(player.m_21205_());
        } else if (player.m_21206_().m_41720_() instanceof PotionItem) {
            return getPotionEffectName(player.m_21206_());
        }
        return "魔法伤害";
    }

    private String getPotionEffectName(ItemStack potionStack) {
        // An empty effect list yields 水瓶, and otherwise only the first effect decides the label.
        List<MobEffectInstance> effects = PotionUtils.m_43547_(potionStack);
        if (effects.isEmpty()) {
            return "水瓶";
        }

        MobEffectInstance effect = effects.get(0);
        String effectName = effect.m_19544_().m_19482_().getString();
        
        // 简化效果名称
        if (effectName.contains(".")) {
            // Keeps the text after the last dot, so a.b.poison becomes poison.
            effectName = effectName.substring(effectName.lastIndexOf(".") + 1);
        }
        
        // 转换为中文或更友好的名称
        if (effectName.toLowerCase().contains("poison")) {
            return "剧毒药水";
        } else if (effectName.toLowerCase().contains("harm") || effectName.toLowerCase().contains("damage")) {
            return "伤害药水";
        } else if (effectName.toLowerCase().contains("heal")) {
            return "治疗药水";
        } else if (effectName.toLowerCase().contains("weakness")) {
            return "虚弱药水";
        } else if (effectName.toLowerCase().contains("slowness")) {
            return "迟缓药水";
        }
        
        // Any other effect keeps its shortened name with 药水 appended, so speed becomes speed药水.
        return effectName + "药水";
    }

    /**
     * A stored label wins even if the player has switched items since the hit.
     */
    private String getWeaponForPlayer(ServerPlayer player) {
        String weaponName = playerWeaponMap.get(player.m_20148_());
        if (weaponName != null) {
            return weaponName;
        }
        if (!player.m_21205_().m_41619_()) {
            return player.m_21205_().m_41786_().getString();
        }
        return "手持物品";
    }

    private void cleanupExpiredWeaponMappings() {
        long currentTime = System.currentTimeMillis();
        // Pruning is driven by the timestamp map alone, and the lambda also removes the matching
        // weapon and crit entries. An entry stored at 1000 ms is removed at 31001 ms, where the
        // difference of 30001 exceeds 30000, but is kept at 31000 ms.
        weaponTimestampMap.entrySet().removeIf(entry -> {
            if (currentTime - entry.getValue() > WEAPON_MAP_TIMEOUT) {
                // 同时清理关联的weaponMap
                playerWeaponMap.remove(entry.getKey());
                playerCritMap.remove(entry.getKey());
                return true;
            }
            return false;
        });
    }

    // 你可以使用 EventBusSubscriber 自动注册类上所有的 static 方法和事件监听器
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        /**
         * Runs on the mod bus on the client side only, so the renderer and config screen are never
         * set up on a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            
            // 注册杀戮图标渲染器
            MinecraftForge.EVENT_BUS.addListener(KillIconRenderer::renderKillIcon);
            
            // The factory receives the current screen and passes it to ConfigScreen as its parent.
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, 
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> new ConfigScreen(screen)));
        }
    }
}
