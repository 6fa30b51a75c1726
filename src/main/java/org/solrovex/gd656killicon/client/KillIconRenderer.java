/*
 * Gives client-side kill feedback: icons and a two-name subtitle driven by kill events.
 * triggerKillIcon updates a combo counter and, depending on Config.iconMode, either appends an
 * icon to a centered row or replaces the row with one combo-tier icon. Either way it plays a sound
 * and restarts the subtitle animation. renderKillIcon runs on each overlay post event. It finds
 * where a kill chain has ended, schedules staggered fades, advances each icon's pop-in, slide and
 * fade, drops fully faded icons and draws the styled subtitle. Both paths share the static fields
 * below and time everything with System.currentTimeMillis.
 */
package org.solrovex.gd656killicon.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.solrovex.gd656killicon.Config;
import org.solrovex.gd656killicon.Gd656killicon;
import org.slf4j.Logger;

/**
 * Every member is static and the shown code never creates an instance, so one set of fields holds
 * the state for the whole client.
 */
@OnlyIn(Dist.CLIENT)
public class KillIconRenderer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation KILL_ICON = ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/kill_icon.png");
    private static final ResourceLocation ULTIMATE_ICON = ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/ultimate_icon.png");
    /**
     * Ordered oldest first, because new icons are appended. An icon's index sets its place in the
     * row, and renderIcons removes icons once their alpha reaches zero.
     */
    private static final List<KillIconInstance> activeIcons = new ArrayList<>();

    // 文本渲染相关字段
    private static String latestWeaponName = "";
    /**
     * renderSubtitles draws nothing while either name is empty, and it empties both names when the
     * hide time passes.
     */
    private static String latestTargetName = "";
    private static long textAnimationStartTime = 0;
    /**
     * These start values match an icon's pop-in (brightness 4, scale 1.5) and ease to 1.0 in
     * renderSubtitles.
     */
    private static float textBrightness = 4.0f;
    private static float textScale = 1.5f;
    /**
     * Zero means no hide is scheduled; any other value is the absolute millisecond time at which
     * the subtitle is cleared.
     */
    private static long textHideTime = 0;
    private static float textAlpha = 0.0f;

    // 连杀检测相关字段
    private static long lastKillTime = 0;
    /**
     * renderKillIcon compares this with lastKillTime, so a chain ends 3000 ms after the last kill
     * in any mode.
     */
    private static final int KILL_CHAIN_TIMEOUT = 3000; // 3秒连杀超时
    /**
     * Set by startFadeOutSequence so the end-of-chain check in renderKillIcon schedules fades once
     * instead of every frame; each new kill clears it.
     */
    private static boolean isFadingOutAll = false;
    
    // 自适应淡出速度配置
    private static final int VISIBLE_THRESHOLD = 9; // 可见图标阈值
    /**
     * startFadeOutSequence uses this stagger for the icons between the visible and high-volume
     * thresholds.
     */
    private static long FAST_FADE_INTERVAL = 75;    // 快速淡出间隔(75ms)
    private static final long NORMAL_FADE_INTERVAL = 150; // 普通淡出间隔(150ms)
    private static final int HIGH_VOLUME_THRESHOLD = 20;  // 超过20个图标时使用极速淡出
    /**
     * startFadeOutSequence uses this stagger for the newest icons beyond HIGH_VOLUME_THRESHOLD, so
     * large rows empty quickly.
     */
    private static long ULTRA_FAST_INTERVAL = 10;   // 极速淡出间隔(10ms)

    // 存储最新的暴击状态
    private static boolean latestIsCritical = false;

    // 可配置的暴击颜色（默认金色）
    public static int criticalColor = 0xFFFFD700;

    // 连杀计数器和图标索引
    private static int comboCount = 0;
    /**
     * Time of the previous trigger; a gap longer than COMBO_TIMEOUT restarts comboCount.
     */
    private static long lastComboTime = 0;
    private static final int COMBO_TIMEOUT = 3000; // 3秒连杀超时
    /**
     * The index is min(comboCount, 6) - 1, so the sixth texture is reused for every combo of six
     * or more.
     */
    private static final ResourceLocation[] COMBO_ICONS = {
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_1.png"), // 连杀1
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_2.png"), // 连杀2
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_3.png"), // 连杀3
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_4.png"), // 连杀4
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_5.png"), // 连杀5
        ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/combo_6.png")  // 连杀6+
    };
    
    // 对应的连杀音效（使用通过注册表获取的音效实例）
    private static final SoundEvent[] COMBO_SOUNDS = {
        Gd656killicon.COMBO_1_SOUND.get(),
        Gd656killicon.COMBO_2_SOUND.get(), 
        Gd656killicon.COMBO_3_SOUND.get(),
        Gd656killicon.COMBO_4_SOUND.get(),
        Gd656killicon.COMBO_5_SOUND.get(),
        Gd656killicon.COMBO_6_SOUND.get()
    };

    /**
     * Animation state for one drawn icon. Render frames change it in place and never copy it.
     */
    private static class KillIconInstance {
        public final long startTime;
        public float brightness;
        public float scale;
        public float alpha;
        /**
         * A slide runs from prevX to targetX over 300 ms, starting at positionAnimationStart;
         * currentX is the value drawn.
         */
        public float prevX, currentX, targetX;
        public final float baseY;
        public long positionAnimationStart;
        /**
         * -1 means no fade is scheduled; otherwise it holds the absolute time at which alpha
         * starts falling.
         */
        public long fadeStartTime = -1;
        // 标记是否为暴击图标
        public final boolean isCritical;
        // 标记是否为连杀图标
        public boolean isCombo;
        // 连杀图标索引
        public int comboIndex;

        /**
         * An icon starts bright and oversized, at alpha 1, and not moving, because prev, current
         * and target X are all the same.
         */
        public KillIconInstance(long startTime, float initialX, float baseY, boolean isCritical) {
            this.startTime = startTime;
            this.baseY = baseY;
            this.brightness = 4.0f;
            this.scale = 1.5f;
            this.alpha = 1.0f;
            this.prevX = initialX;
            this.currentX = initialX;
            this.targetX = initialX;
            this.positionAnimationStart = System.currentTimeMillis();
            this.isCritical = isCritical;
        }
    }

    /**
     * Lays the row out symmetrically around the configured center. Example: 3 icons of size 32
     * centered at 400 get positions -1, 0 and 1 with spacing 40, so targetX = 400 + p*40 - 16
     * gives 344, 384 and 424.
     */
    private static void updateAllIconTargetPositions() {
        if (activeIcons.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int iconSize = Config.killIconSize;
        float centerX = screenWidth / 2f + Config.killIconHorizontalOffset;
        float iconSpacing = iconSize * 1.25f;

        for (int i = 0; i < activeIcons.size(); i++) {
            KillIconInstance icon = activeIcons.get(i);
            float position = i - (activeIcons.size() - 1) / 2.0f;
            float newTargetX = centerX + position * iconSpacing - iconSize / 2f;

            // The 1 px tolerance keeps repeated layout passes from restarting a slide that is
            // already heading to the same spot.
            if (Math.abs(icon.targetX - newTargetX) > 1f) {
                // Starting from currentX rather than the old target lets a slide that is under way
                // turn smoothly toward the new slot.
                icon.prevX = icon.currentX;
                icon.targetX = newTargetX;
                icon.positionAnimationStart = System.currentTimeMillis();
            }
        }
    }

    /**
     * 触发击杀图标显示
     * @param weaponName 武器名称
     * @param targetName 目标名称
     * @param isCritical 是否为暴击（同时决定是否显示终极击杀图标）
     * @param playUltimateSound 是否播放终极击杀音效
     */
    public static void triggerKillIcon(String weaponName, String targetName, boolean isCritical, boolean playUltimateSound) {
        // 连杀计数
        long currentTime = System.currentTimeMillis();
        // Example: kills at 0, 2000 and 5500 ms give counts 1 and 2, and then the 3500 ms gap
        // resets the count, so the third kill counts as 1.
        if (currentTime - lastComboTime > COMBO_TIMEOUT) {
            comboCount = 0;
        }
        // The count rises in every mode, but only handleComboMode reads it.
        comboCount++;
        lastComboTime = currentTime;
        
        // 根据配置决定触发模式
        switch (Config.iconMode) {
            // The handlers share one pattern: create an icon, play a sound, reset the subtitle
            // animation, re-layout, then stamp lastKillTime.
            case SCROLLING:
                handleScrollingMode(weaponName, targetName, isCritical, playUltimateSound);
                break;
            case COMBO:
                handleComboMode(weaponName, targetName, isCritical, playUltimateSound);
                break;
            case RESERVED:
                handleReservedMode(weaponName, targetName, isCritical, playUltimateSound); // 实际上是预留模式
                break;
        }
    }

    private static void handleScrollingMode(String weaponName, String targetName, boolean isCritical, boolean playUltimateSound) {
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int iconSize = Config.killIconSize;
        // The row sits 70 px above the bottom edge, shifted by the configured vertical offset.
        float baseY = mc.m_91268_().m_85446_() - 70 + Config.killIconVerticalOffset;
        float centerX = screenWidth / 2f + Config.killIconHorizontalOffset;
        
        // The new icon starts at the center slot; updateAllIconTargetPositions then slides it and
        // the older icons to their row positions.
        KillIconInstance newIcon = new KillIconInstance(System.currentTimeMillis(), centerX - iconSize / 2f, baseY, isCritical);
        
        // 保存当前图标的暴击状态
        latestIsCritical = isCritical;
        
        // 播放击杀音效
        if (playUltimateSound) {
            // 播放终极击杀音效
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(Gd656killicon.ULTIMATE_KILL_SOUND.get(), 1.0F));
        } else {
            //播放非终击杀音效
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(Gd656killicon.KILL_SOUND.get(), 1.0F));
        }

        // Appending gives the newest icon the highest index and so the rightmost slot.
        activeIcons.add(newIcon);
        
        // 重置文本动画状态
        textAnimationStartTime = System.currentTimeMillis();
        textBrightness = 4.0f;
        textScale = 1.5f;
        // Alpha 0 makes the subtitle fade in again over 150 ms for each kill.
        textAlpha = 0.0f;
        // Clearing the hide time cancels a hide that a chain end scheduled earlier.
        textHideTime = 0; // 重置文本隐藏时间
        
        // 触发淡出逻辑
        if (activeIcons.size() > VISIBLE_THRESHOLD) {
            // Once the row holds more than VISIBLE_THRESHOLD icons, every icon gets a staggered
            // fade time, newest first.
            startFadeOutSequence(System.currentTimeMillis());
        }
        // The size comparisons here and just above choose the same call; startFadeOutSequence
        // itself picks the interval bands from the current count.
        if (activeIcons.size() >= HIGH_VOLUME_THRESHOLD) {
            startFadeOutSequence(System.currentTimeMillis());
        } else if (activeIcons.size() > VISIBLE_THRESHOLD) {
            startFadeOutSequence(System.currentTimeMillis());
        }
        
        // The layout runs after the append so that the added icon is counted when centering the
        // row.
        updateAllIconTargetPositions();
        lastKillTime = System.currentTimeMillis();
        // Resetting the flag lets the end-of-chain check schedule a fresh fade sequence after this
        // kill's 3000 ms window.
        isFadingOutAll = false;

        latestWeaponName = weaponName;
        latestTargetName = targetName;
        
        // 再次播放普通击杀音效
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(Gd656killicon.KILL_SOUND.get(), 1.0F));
    }

    /**
     * Per-frame entry point; it schedules fades before drawing so an icon scheduled this frame can
     * start fading in the same frame.
     */
    @SubscribeEvent
    public static void renderKillIcon(RenderGuiOverlayEvent.Post event) {
        // With both features off the method returns before the chain check, so no fades or hide
        // times are scheduled while they are disabled.
        if (!Config.showKillIcons && !Config.showKillSubtitles) return;
        
        GuiGraphics guiGraphics = event.getGuiGraphics();
        PoseStack poseStack = guiGraphics.m_280168_();
        
        long currentTime = System.currentTimeMillis();
        
        // 1. 检查连杀是否结束并启动淡出
        boolean chainEnded = (currentTime - lastKillTime) > KILL_CHAIN_TIMEOUT;
        if (chainEnded) {
            // The hide time is set only once per chain end, 1000 ms after it is first detected, so
            // the subtitle lingers about 4 s after the last kill.
            if (textHideTime == 0) {
                textHideTime = currentTime + 1000;
            }
            // The flag keeps this from recomputing fade times every frame while the chain stays
            // ended.
            if (!activeIcons.isEmpty() && !isFadingOutAll) {
                startFadeOutSequence(currentTime);
            }
        }

        // 2. 渲染图标
        if (Config.showKillIcons) {
            renderIcons(guiGraphics, poseStack, currentTime);
        }

        // 3. 渲染文本
        if (Config.showKillSubtitles) {
            renderSubtitles(guiGraphics, currentTime);
        }
    }


    /**
     * Combo mode shows only the icon for the current tier, so the row is emptied first and always
     * holds exactly one icon afterwards.
     */
    private static void handleComboMode(String weaponName, String targetName, boolean isCritical, boolean playUltimateSound) {
        Minecraft mc = Minecraft.m_91087_();
        // 清除所有现有图标（每次新触发时重置）
        activeIcons.clear();
        
        int screenWidth = mc.m_91268_().m_85445_();
        int iconSize = Config.killIconSize;
        float baseY = mc.m_91268_().m_85446_() - 70 + Config.killIconVerticalOffset;
        float centerX = screenWidth / 2f + Config.killIconHorizontalOffset;
        
        // 限制连杀计数（最大6个）
        int comboIndex = Math.min(comboCount, COMBO_ICONS.length) - 1; // 0-based索引

        // Example: comboCount 1 gives index 0, 4 gives 3, and 9 gives min(9, 6) - 1 = 5; the max
        // keeps the index from going negative.
        comboIndex = Math.max(comboIndex, 0);
        
        // 使用连杀图标（禁用暴击标识）
        KillIconInstance newIcon = new KillIconInstance(System.currentTimeMillis(), centerX - iconSize / 2f, baseY, false);
        // The icon is created with isCritical false, and isCombo makes renderSingleIcon take its
        // texture from COMBO_ICONS.
        newIcon.isCombo = true;
        newIcon.comboIndex = comboIndex;
        
        // The critical flag still sets the subtitle colors even though the combo icon ignores it.
        latestIsCritical = isCritical;
        
        // 播放连杀音效
        LOGGER.debug("准备播放音效: 索引={}, 连杀计数={}", comboIndex, comboCount);
        // comboIndex is always within 0..5 after the clamps above, so only a null array entry
        // reaches the warning branch.
        if (comboIndex < COMBO_SOUNDS.length && COMBO_SOUNDS[comboIndex] != null) {
            try {
                SoundEvent sound = COMBO_SOUNDS[comboIndex];
                LOGGER.debug("尝试播放音效: {}", sound.m_11660_());
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, 1.0F));
                LOGGER.debug("音效播放请求已发送");
            } catch (Exception e) {
                LOGGER.error("播放音效时出错: {}", e.getMessage());
                e.printStackTrace();
                
                try {
                    SoundEvent fallbackSound = SoundEvents.f_12490_.m_203334_();
                    mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(fallbackSound, 1.0F));
                    LOGGER.debug("使用备用音效");
                } catch (Exception ex) {
                    LOGGER.error("播放备用音效时也出错: {}", ex.getMessage());
                }
            }
        } else {
            LOGGER.warn("连杀音效索引超出范围或音效未初始化: {} (最大: {})", comboIndex, COMBO_SOUNDS.length - 1);
        }

        // The new icon is added after the sound attempt, so a sound failure does not stop the icon
        // from showing.
        activeIcons.add(newIcon);
        
        // 重置文本显示
        textAnimationStartTime = System.currentTimeMillis();
        textBrightness = 4.0f;
        textScale = 1.5f;
        textAlpha = 0.0f;
        textHideTime = 0;
        
        // With one icon, position 0 gives the same targetX as its initial X, so no slide starts.
        updateAllIconTargetPositions();
        lastKillTime = System.currentTimeMillis();
        isFadingOutAll = false;

        latestWeaponName = weaponName;
        latestTargetName = targetName;
        
        LOGGER.debug("连杀模式: 计数={}, 图标索引={}, 武器={}, 目标={}", 
            comboCount, comboIndex, weaponName, targetName);
    }

    /**
     * This mode behaves exactly like scrolling mode, including sounds and fade scheduling.
     */
    private static void handleReservedMode(String weaponName, String targetName, boolean isCritical, boolean playUltimateSound) {
        // 预留模式暂时使用滚动模式逻辑
        handleScrollingMode(weaponName, targetName, isCritical, playUltimateSound);
    }
    
    // 为所有图标安排淡出时间
    private static void startFadeOutSequence(long currentTime) {
        // Sets the flag first so renderKillIcon does not call this again each frame while the
        // chain stays ended.
        isFadingOutAll = true;
        // Splits the icons into three bands. Example with 25 icons: ultraFast = 5, fast = max(0,
        // 25 - 5 - 9) = 11 and normal = 9. With 12 icons: 0, 3 and 9. With 9 or fewer, every icon
        // is in the normal band.
        int totalIcons = activeIcons.size();
        
        // 动态调整淡出速度：超过阈值20时使用极速模式
        int ultraFastCount = Math.max(0, totalIcons - HIGH_VOLUME_THRESHOLD);
        int fastCount = Math.max(0, totalIcons - ultraFastCount - VISIBLE_THRESHOLD);
        int normalCount = totalIcons - ultraFastCount - fastCount;
        
        int ultraFastIndex = 0;
        int fastIndex = 0;
        int normalIndex = 0;
        
        // 从新到旧设置淡出时间
        for (int i = totalIcons - 1; i >= 0; i--) {
            // The loop walks from the newest icon to the oldest, so the newest fade first. With 25
            // icons the offsets are 0..40 ms for five icons, then 50 + k*75 ms, then 875 + k*150
            // ms for the oldest nine.
            KillIconInstance icon = activeIcons.get(i);
            
            if (ultraFastIndex < ultraFastCount) {
                // 超过20个：极速淡出（每个间隔10ms）
                icon.fadeStartTime = currentTime + (ultraFastIndex * ULTRA_FAST_INTERVAL);
                ultraFastIndex++;
            } else if (fastIndex < fastCount) {
                // 9-20个：快速淡出（每个间隔75ms）
                icon.fadeStartTime = currentTime + ultraFastCount * ULTRA_FAST_INTERVAL 
                                      + (fastIndex * FAST_FADE_INTERVAL);
                fastIndex++;
            } else if (normalIndex < normalCount) {
                // 1-9个：普通淡出（每个间隔150ms）
                icon.fadeStartTime = currentTime + ultraFastCount * ULTRA_FAST_INTERVAL
                                      + fastCount * FAST_FADE_INTERVAL
                                      + (normalIndex * NORMAL_FADE_INTERVAL);
                normalIndex++;
            }
        }
    }

    // 图标渲染方法
    private static void renderIcons(GuiGraphics guiGraphics, PoseStack poseStack, long currentTime) {
        // With no icons the method returns before reading or changing the shader color.
        if (activeIcons.isEmpty()) return;
        
        // The shader color in effect is saved and restored in finally, so whatever this draws does
        // not tint later overlay rendering.
        float[] oldColor = RenderSystem.getShaderColor();
        try {
            // An explicit iterator allows removing faded icons during the walk without a
            // ConcurrentModificationException.
            Iterator<KillIconInstance> iterator = activeIcons.iterator();
            int iconSize = Config.killIconSize;
            while (iterator.hasNext()) {
                KillIconInstance icon = iterator.next();
                long elapsed = currentTime - icon.startTime;

                // 动画逻辑（合并到渲染中）
                updateIconAnimation(icon, elapsed, currentTime);

                // 检查是否需要移除
                if (icon.alpha <= 0) {
                    iterator.remove();
                    // Re-laying out after each removal slides the remaining icons together to
                    // close the gap left by the faded icon.
                    updateAllIconTargetPositions();
                    continue;
                }

                // 位置更新
                updatePosition(icon, currentTime);
                
                // 渲染单个图标
                renderSingleIcon(guiGraphics, poseStack, icon, iconSize);
            }
        } finally {
            RenderSystem.setShaderColor(oldColor[0], oldColor[1], oldColor[2], oldColor[3]);
        }
    }

    // 动画更新逻辑
    private static void updateIconAnimation(KillIconInstance icon, long elapsed, long currentTime) {
        // 缩放与亮度动画
        if (elapsed < 500) {
            // Cubic ease-out. Example: 250 ms gives progress 0.5 and eased 0.875, so scale =
            // 1.0625 and brightness = 1.375.
            float progress = Mth.m_14036_(elapsed / 500f, 0f, 1f);
            float easedProgress = 1 - (float) Math.pow(1 - progress, 3);
            icon.scale = Mth.m_14179_(easedProgress, 1.5f, 1.0f);
            icon.brightness = Mth.m_14179_(easedProgress, 4.0f, 1.0f);
        }

        // 淡出动画
        if (icon.fadeStartTime != -1 && currentTime >= icon.fadeStartTime) {
            long fadeElapsed = currentTime - icon.fadeStartTime;
            // The fade length is killIconFadeTime * 50 ms. Example: 10 gives 500 ms, so 250 ms
            // into the fade alpha is 0.5.
            float fadeProgress = Math.min((float) fadeElapsed / (Config.killIconFadeTime * 50), 1.0f);
            icon.alpha = 1.0f - fadeProgress;
        }
    }

    // 位置更新逻辑
    private static void updatePosition(KillIconInstance icon, long currentTime) {
        // The slide runs only while the icon is more than 0.1 px from its target.
        if (Math.abs(icon.currentX - icon.targetX) > 0.1f) {
            long moveElapsed = currentTime - icon.positionAnimationStart;
            float progress = Math.min(moveElapsed / 300f, 1.0f);
            // Quadratic ease-out. Example: prevX 344, targetX 384 and 150 ms elapsed give progress
            // 0.5, eased 0.75 and currentX 374.
            float easedProgress = 1 - (1 - progress) * (1 - progress);
            icon.currentX = Mth.m_14179_(easedProgress, icon.prevX, icon.targetX);
        }
    }

    // 单个图标渲染
    private static void renderSingleIcon(GuiGraphics guiGraphics, PoseStack poseStack, KillIconInstance icon, int iconSize) {
        // Centers the scaled icon on its normal slot. Example: size 32 at scale 1.5 gives
        // scaledSize 48 and offset -8, so the 48 px image overhangs 8 px on each side.
        int scaledSize = (int) (iconSize * icon.scale);
        int offsetX = (iconSize - scaledSize) / 2;
        int offsetY = (iconSize - scaledSize) / 2;

        RenderSystem.enableBlend();
        // Brightness above 1 in the shader color brightens the texture during the pop-in, and
        // alpha carries the fade.
        RenderSystem.setShaderColor(icon.brightness, icon.brightness, icon.brightness, icon.alpha);

        poseStack.m_85836_();
        try {
            poseStack.m_252880_(icon.currentX + offsetX, icon.baseY + offsetY, 0);
            poseStack.m_85841_(icon.scale, icon.scale, 1.0f);

            ResourceLocation iconTexture;
            // Texture priority is combo, then critical, then the plain kill icon.
            if (icon.isCombo) {
                iconTexture = COMBO_ICONS[icon.comboIndex]; // 连杀图标
            } else if (icon.isCritical) {
                iconTexture = ULTIMATE_ICON; // 暴击图标
            } else {
                iconTexture = KILL_ICON; // 普通击杀图标
            }
            guiGraphics.m_280163_(iconTexture, 0, 0, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);
        } finally {
            poseStack.m_85849_();
            // The color and blend are reset after each icon so the next icon starts from a neutral
            // state.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.disableBlend();
        }
    }

    // 占位符在替换后文本中的位置（按格式串计算，名称互相包含或出现在固定文本中时不会错位）
    private static int placeholderIndex(String placeholder) {
        // Example: format "{weapon} killed {target}", weapon "Bow" and target "Zed": for
        // "{target}" the prefix "{weapon} killed " becomes "Bow killed ", so the result is 11. The
        // placeholder must occur in the format, which callers check with contains first.
        String format = Config.customSubtitleFormat;
        return format.substring(0, format.indexOf(placeholder))
            .replace("{weapon}", latestWeaponName)
            .replace("{target}", latestTargetName).length();
    }

    // 文本渲染方法
    private static void renderSubtitles(GuiGraphics guiGraphics, long currentTime) {
        // 检查是否应该隐藏文本（连杀结束1秒后）
        if (textHideTime != 0 && currentTime >= textHideTime) {
            // Emptying the names hides the subtitle until the next kill sets them again.
            latestWeaponName = "";
            latestTargetName = "";
            textHideTime = 0;
            return;
        }
        
        if (latestWeaponName.isEmpty() || latestTargetName.isEmpty()) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        
        // 文本动画逻辑
        if (textAnimationStartTime > 0) {
            // The animation is measured from the last kill's reset, so each new kill restarts the
            // fade-in and the shrink.
            long elapsed = currentTime - textAnimationStartTime;
            
            // 透明度动画
            if (elapsed < 150) {
                // Linear fade-in. Example: 75 ms gives alpha 0.5.
                float fadeInProgress = Mth.m_14036_(elapsed / 150f, 0f, 1f);
                textAlpha = fadeInProgress;
            } else {
                textAlpha = 1.0f;
            }
            
            // 缩放与亮度动画
            if (elapsed < 300) {
                float progress = Mth.m_14036_(elapsed / 300f, 0f, 1f);
                // Quintic ease-out, faster than the icon's. Example: 150 ms gives eased 1 - 0.5^5
                // = 0.96875, so scale is about 1.016.
                float easedProgress = 1 - (float) Math.pow(1 - progress, 5);
                textScale = Mth.m_14179_(easedProgress, 1.5f, 1.0f);
                textBrightness = Mth.m_14179_(easedProgress, 4.0f, 1.0f);
            } else {
                textScale = 1.0f;
                textBrightness = 1.0f;
            }
        }
        
        // 计算文本颜色
        int weaponColorValue = latestIsCritical ? criticalColor : Config.weaponColor;
        // On a critical kill both names use criticalColor; otherwise each name keeps its own
        // configured color.
        int targetColorValue = latestIsCritical ? criticalColor : Config.targetColor;
        
        // 替换占位符生成基础文本（不包含样式）
        String formattedText = Config.customSubtitleFormat
            .replace("{weapon}", latestWeaponName)
            .replace("{target}", latestTargetName);
            
        // 构建带样式的文本组件
        Component fullText;
        // These checks read the raw format, so a name that itself contains a placeholder token
        // does not change which branch runs.
        boolean hasWeaponPlaceholder = Config.customSubtitleFormat.contains("{weapon}");
        boolean hasTargetPlaceholder = Config.customSubtitleFormat.contains("{target}");
        
        if (hasWeaponPlaceholder && hasTargetPlaceholder) {
            // 同时包含武器和目标
            int weaponIndex = placeholderIndex("{weapon}");
            // The indices refer to positions in formattedText, not in the format, so the
            // substrings below line up with the inserted names.
            int targetIndex = placeholderIndex("{target}");
            
            if (weaponIndex < targetIndex) {
                // 武器在目标前（分离为独立文本段，避免样式混用）
                String beforeWeapon = formattedText.substring(0, weaponIndex);
                // With the example "Bow killed Zed": weaponIndex 0 and targetIndex 11 give ""
                // before, substring(3, 11) = " killed " between, and "" after.
                String between = formattedText.substring(weaponIndex + latestWeaponName.length(), targetIndex);
                String afterTarget = formattedText.substring(targetIndex + latestTargetName.length());
                
                // 每个文本段独立构建
                fullText = Component.m_237113_(beforeWeapon)
                    .m_7220_(Component.m_237113_(latestWeaponName)
                        .m_130948_(Style.f_131099_.m_178520_(weaponColorValue).m_131136_(true)))
                    .m_7220_(Component.m_237113_(between))
                    .m_7220_(Component.m_237113_(latestTargetName)
                        .m_130948_(Style.f_131099_.m_178520_(targetColorValue).m_131136_(true)))
                    .m_7220_(Component.m_237113_(afterTarget));
            } else {
                // 目标在武器前
                String beforeTarget = formattedText.substring(0, targetIndex);
                // Mirrors the branch above with the roles swapped: the target segment starts at
                // targetIndex and the weapon segment ends the text.
                String between = formattedText.substring(targetIndex + latestTargetName.length(), weaponIndex);
                String afterWeapon = formattedText.substring(weaponIndex + latestWeaponName.length());
                
                fullText = Component.m_237113_(beforeTarget)
                    .m_7220_(Component.m_237113_(latestTargetName)
                        .m_130948_(Style.f_131099_.m_178520_(targetColorValue).m_131136_(true)))
                    .m_7220_(Component.m_237113_(between))
                    .m_7220_(Component.m_237113_(latestWeaponName)
                        .m_130948_(Style.f_131099_.m_178520_(weaponColorValue).m_131136_(true)))
                    .m_7220_(Component.m_237113_(afterWeapon));
            }
        } else if (hasWeaponPlaceholder) {
            // 只有武器
            int weaponIndex = placeholderIndex("{weapon}");
            // Only the first occurrence of the placeholder is styled; any later copies stay in the
            // plain segments.
            String beforeWeapon = formattedText.substring(0, weaponIndex);
            String afterWeapon = formattedText.substring(weaponIndex + latestWeaponName.length());
            
            fullText = Component.m_237113_(beforeWeapon)
                .m_7220_(Component.m_237113_(latestWeaponName)
                    .m_130948_(Style.f_131099_.m_178520_(weaponColorValue).m_131136_(true)))
                .m_7220_(Component.m_237113_(afterWeapon));
        } else if (hasTargetPlaceholder) {
            // 只有目标
            int targetIndex = placeholderIndex("{target}");
            String beforeTarget = formattedText.substring(0, targetIndex);
            String afterTarget = formattedText.substring(targetIndex + latestTargetName.length());
            
            fullText = Component.m_237113_(beforeTarget)
                .m_7220_(Component.m_237113_(latestTargetName)
                    .m_130948_(Style.f_131099_.m_178520_(targetColorValue).m_131136_(true)))
                .m_7220_(Component.m_237113_(afterTarget));
        } else {
            // 纯文本（无占位符）
            fullText = Component.m_237113_(formattedText);
        }
        
        // 计算位置
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        // The subtitle sits 30 px above the bottom, below the icon row, and uses the same offsets
        // as the icons.
        int textY = screenHeight - 30 + Config.killIconVerticalOffset;
        
        int textWidth = font.m_92852_(fullText);
        // The width is measured on the styled component, so the styling of the name segments is
        // included when centering.
        int textX = screenWidth / 2 - textWidth / 2 + Config.killIconHorizontalOffset;
        
        // 应用动画并渲染（字体行高为9）
        float centerX = textX + textWidth / 2f;
        float centerY = textY + 9.0f / 2f;
        
        RenderSystem.enableBlend();
        
        try {
            PoseStack poseStack = guiGraphics.m_280168_();
            poseStack.m_85836_();
            
            // 应用缩放
            poseStack.m_252880_(centerX, centerY, 0);
            // The identical calls made with (centerX, centerY) before the scale and with their
            // negations after it apply the scale about the text center, so the shrink stays
            // centered.
            poseStack.m_85841_(textScale, textScale, 1.0f);
            poseStack.m_252880_(-centerX, -centerY, 0);
            
            // 渲染文本
            RenderSystem.setShaderColor(textBrightness, textBrightness, textBrightness, textAlpha);
            // The text is drawn with a white base color, so the shader color supplies the fade and
            // brightness while the component styles supply the name colors.
            guiGraphics.m_280614_(font, fullText, textX, textY, 0xFFFFFFFF, false);
            
            poseStack.m_85849_();
        } finally {
            // 确保状态完全重置
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.disableBlend();
        }
    }

    /**
     * The new color takes effect on the next rendered frame and applies to both names while
     * latestIsCritical is set.
     */
    public static void updateCriticalColor(int color) {
        criticalColor = color;
    }
}
