/*
 * Computes per-character animation values for three text effects from one shared static clock.
 * update receives the current time in milliseconds and advances globalTime. Each calculate method
 * then reads that clock, adds a partial-tick offset and a per-character phase seed, and fills a
 * fresh data object from sine and cosine waves, passing many results through bounds. Until update
 * has run, globalTime stays 0 and every character gets its values for time zero.
 */
package com.fenlevik.GoetyLadder.client.font.animation;

import net.minecraft.util.Mth;

/**
 * 动画计算器 - 根据全局时间计算字符动画数据
 */
public class AnimationCalculator {

    // 全局时间基准（毫秒）
    private static long startTick = 0;
    /**
     * Holds the seconds elapsed since the first update call; all characters and all three effects
     * read it, so they stay in step.
     */
    private static float globalTime = 0;

    /**
     * 更新全局时间
     */
    public static void update(long currentTime) {
        // Zero marks that no baseline has been set yet, so the first call records its own time and
        // yields globalTime 0; calls at 10000 and then 12500 give 0 and then 2.5.
        if (startTick == 0) {
            startTick = currentTime;
        }
        globalTime = (currentTime - startTick) * 0.001f; // 转换为秒
    }

    // ==================== Terminus 预设动画数据 ====================

    public static class VoidAnimData {
        // 颜色动画 - 紫色变体
        public float alpha;           // 透明度 (0.85-1.0)
        public float sparkleAlpha;    // 闪烁透明度
        public float pulseScale;      // 脉冲缩放

        // 连续变化颜色
        public int colorShiftR;       // R通道偏移
        public int colorShiftG;       // G通道偏移
        public int colorShiftB;       // B通道偏移

        // 漂浮动画
        public float yOffset;         // Y轴漂浮偏移

        // 闪光动画
        public float sparkleX;        // 闪光X偏移
        public float sparkleY;        // 闪光Y偏移
        public float sparkleSize;     // 闪光大小

        // 发光效果
        public float glowIntensity;   // 发光强度
        public float divinePulse;
    }

    /**
     * 计算 Terminus 预设动画数据
     */
    public static VoidAnimData calculateVoidAnimation(int charIndex, float partialTick) {
        // Each call allocates a new data object, so callers may keep or change it without
        // affecting other characters.
        VoidAnimData data = new VoidAnimData();
        // partialTick is scaled by 0.016 s, so a partialTick of 0.5 adds 0.008 s on top of the
        // last clock update.
        float time = globalTime + partialTick * 0.016f;
        // The seed offsets each character's phase: index 0 gets 0 and index 3 gets 4.854, so
        // neighbouring characters move out of step; terms without the seed are identical for every
        // character.
        float seed = charIndex * 1.618f; // 黄金比例分散

        // 连续颜色循环（正弦波驱动）- 紫色变体
        float hueShift = (float) Math.sin(time * 1.5f + seed);
        float hueShift2 = (float) Math.cos(time * 1.2f + seed * 0.7f);

        // 基础紫色 (0xCC66FF) + 变化范围
        data.colorShiftR = 0xCC + (int) (0x44 * (0.5f + hueShift * 0.5f));
        data.colorShiftG = 0x66 + (int) (0x44 * (0.5f + hueShift2 * 0.5f));
        data.colorShiftB = 0xFF;

        data.colorShiftR = Mth.m_14045_(data.colorShiftR, 0xCC, 0xFF);
        data.colorShiftG = Mth.m_14045_(data.colorShiftG, 0x88, 0xFF);
        data.colorShiftB = Mth.m_14045_(data.colorShiftB, 0xEE, 0xFF);

        // 闪光动画
        data.sparkleX = (float) Math.sin(time * 4.0f + seed) * 6f;
        data.sparkleY = (float) Math.cos(time * 4.2f + seed) * 4f;
        data.sparkleSize = 1.5f + (float) Math.sin(time * 6.0f + seed) * 0.8f;

        // 闪烁透明度 (0.5-1.0)
        float sparkleIntensity = (float) Math.sin(time * 5.0f + seed * 2.0f);
        // The raw range here is 0.2 to 1.0, wider than the bounds 0.5..1.0 passed next.
        data.sparkleAlpha = 0.6f + sparkleIntensity * 0.4f;
        data.sparkleAlpha = Mth.m_14036_(data.sparkleAlpha, 0.5f, 1.0f);

        // 基础透明度 (0.85-1.0)
        data.alpha = 0.9f + (float) Math.sin(time * 2.0f) * 0.1f;
        data.alpha = Mth.m_14036_(data.alpha, 0.85f, 1.0f);

        // 漂浮偏移
        data.yOffset = (float) Math.sin(time * 2.5f + seed) * 1.2f;

        // 脉冲缩放 (0.85-1.15)
        data.pulseScale = (float) Math.sin(time * 3.0f + seed) * 0.15f + 1.0f;

        return data;
    }

    // ==================== Nether 预设动画数据 ====================

    public static class NetherAnimData {
        // 颜色动画 - 橙红变体
        public float alpha;           // 透明度 (0.8-1.0)
        public float flameIntensity;  // 火焰强度
        public float heatWaveOffset;  // 热浪偏移

        // 连续变化颜色
        public int colorShiftR;       // R通道偏移
        public int colorShiftG;       // G通道偏移
        public int colorShiftB;       // B通道偏移

        // 热浪动画
        public float yOffset;         // Y轴跳动偏移

        // 火焰摇摆
        public float scaleX;          // X轴缩放（火焰晃动）
        public float flameOffset;     // 火焰位置偏移
    }

    /**
     * 计算 Nether 预设动画数据
     */
    public static NetherAnimData calculateNetherAnimation(int charIndex, float partialTick) {
        NetherAnimData data = new NetherAnimData();
        float time = globalTime + partialTick * 0.016f;
        float seed = charIndex * 1.234f; // 不同分散

        // 连续颜色循环（正弦波驱动）- 橙红变体
        float rPhase = (float) Math.sin(time * 2.5f + seed);
        float gPhase = (float) Math.cos(time * 3.0f + seed);

        // 基础橙红 (0xFF6600) + 变化范围
        data.colorShiftR = 0xFF;
        data.colorShiftG = 0x66 + (int) (0x66 * (0.5f + gPhase * 0.5f));
        // R stays fixed at 0xFF. Raw G runs from 0x66 to 0xCC against bounds 0x88..0xFF, while raw
        // B runs from 0x00 to 0x44, inside its bounds 0x00..0x66.
        data.colorShiftB = 0x00 + (int) (0x44 * (0.5f + rPhase * 0.5f));

        data.colorShiftG = Mth.m_14045_(data.colorShiftG, 0x88, 0xFF);
        data.colorShiftB = Mth.m_14045_(data.colorShiftB, 0x00, 0x66);

        // 火焰强度（高频闪烁模拟火焰）
        data.flameIntensity = 0.7f + (float) Math.sin(time * 8.0f + seed * 1.5f) * 0.3f;
        data.flameIntensity = Mth.m_14036_(data.flameIntensity, 0.6f, 1.0f);

        // 火焰摇摆
        data.flameOffset = (float) Math.sin(time * 12.0f + seed) * 2f;

        // 热浪偏移
        data.heatWaveOffset = (float) Math.sin(time * 10.0f + seed * 1.8f) * 1.2f;

        // 基础透明度 (0.8-1.0)
        data.alpha = 0.85f + (float) Math.sin(time * 6.0f + seed) * 0.15f;
        data.alpha = Mth.m_14036_(data.alpha, 0.80f, 1.0f);

        // 跳动偏移（向上跳动）
        data.yOffset = (float) Math.abs(Math.sin(time * 3.5f + seed)) * 1.5f;

        // X轴缩放（火焰晃动）
        data.scaleX = 1.0f + (float) Math.sin(time * 8.0f + seed) * 0.12f;

        return data;
    }

    // ==================== Necro 预设动画数据 ====================

    public static class NecroAnimData {
        // 颜色动画 - 深红/灵魂变体
        public float alpha;            // 透明度 (0.75-1.0)
        public float soulWaveIntensity; // 灵魂波动强度
        public float twistOffset;      // 螺旋偏移

        // 连续变化颜色
        public int colorShiftR;        // R通道偏移
        public int colorShiftG;        // G通道偏移
        public int colorShiftB;        // B通道偏移

        // 螺旋动画
        public float yOffset;          // Y轴螺旋偏移

        // 灵魂效果
        public float ghostAlpha;       // 幽灵透明度
        public float soulTrail;        // 灵魂尾迹
    }

    /**
     * 计算 Necro 预设动画数据
     */
    public static NecroAnimData calculateNecroAnimation(int charIndex, float partialTick) {
        NecroAnimData data = new NecroAnimData();
        float time = globalTime + partialTick * 0.016f;
        float seed = charIndex * 1.852f; // 不同分散

        // 连续颜色循环（正弦波驱动）- 深红/灵魂变体
        // 基础深红 + 变化范围
        float t = (float) ((Math.sin(time * 1.2f) * 0.6f) + 0.5f);
        data.colorShiftR = 0xAA + (int) ((1.0f - t) * 0x55);
        data.colorShiftG = 0x22 + (int) (t * 0x44);
        data.colorShiftB = 0x33 + (int) (t * 0x66);

        data.colorShiftR = Mth.m_14045_(data.colorShiftR, 0xAA, 0xFF);
        data.colorShiftG = Mth.m_14045_(data.colorShiftG, 0x44, 0x88);
        data.colorShiftB = Mth.m_14045_(data.colorShiftB, 0x55, 0xAA);

        // 灵魂波动强度（呼吸效果）
        data.soulWaveIntensity = 0.5f + (float) Math.sin(time * 1.8f) * 0.5f;

        // 螺旋动画
        data.twistOffset = (float) Math.sin(time * 3.0f + seed * 1.2f) * 1.5f;

        // 灵魂尾迹
        data.soulTrail = (float) Math.sin(time * 4.0f + seed) * 0.8f;

        // 幽灵透明度（持续动画）
        data.ghostAlpha = 0.6f + (float) Math.sin(time * 1.3f) * 0.3f;
        data.ghostAlpha = Mth.m_14036_(data.ghostAlpha, 0.5f, 1.0f);

        // 基础透明度 (0.75-1.0)
        data.alpha = 0.8f + (float) Math.sin(time * 2.0f + seed) * 0.2f;
        data.alpha = Mth.m_14036_(data.alpha, 0.75f, 1.0f);

        // 螺旋上升偏移
        data.yOffset = (float) Math.sin(time * 1.5f + seed * 1.5f) * 1.5f;

        return data;
    }

}
