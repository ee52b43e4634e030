/*
 * Tests whether a device response frame reports the feature bit tied to a known PID. PidState maps
 * each PID to a feature letter, with 'A' as bit 0. dealPidRealStatus reads two ASCII hex
 * characters at offsets 15–16 of the frame, parses them and checks that letter's bit. It returns 0
 * when the bit is set and also for invalid input or any exception, and 10 when the bit is clear or
 * the letter lies outside A–P.
 */
package com.telmeno.util;

import java.util.Arrays;

public class PidRealStateProcessor {
    public enum PidState {
        PID_0x89(0x89, 'A'),
        PID_0x8A(0x8A, 'B'),
        PID_140(140, 'A'),
        PID_141(141, 'B');

        private final int pid;
        private final char supportedFeatures;

        PidState(int pid, char supportedFeatures) {
            this.pid = pid;
            this.supportedFeatures = supportedFeatures;
        }

        public int getPid() { return pid; }
        public char getSupportedFeatures() { return supportedFeatures; }

        /**
         * A linear scan returns the first matching constant, or null for an unknown PID.
         */
        public static PidState getByPid(int pid) {
            for (PidState state : values()) {
                if (state.getPid() == pid) {
                    return state;
                }
            }
            return null;
        }
    }

    public static int dealPidRealStatus(int pid, byte[] frameResponse) {
        try {
            // 检查帧数据有效性
            if (frameResponse == null) {
                LogUtil.d("pid:" + pid + "无效的帧数据，不能为空或长度小于2");
                return 0;
            }
            if (frameResponse.length < 2) {
                LogUtil.d("pid:" + pid + "无效的帧数据，不能为空或长度小于2");
                return 0;
            }
            // 获取PID对应的状态
            PidState pidState = PidState.getByPid(pid);
            if (pidState == null) {
                return 0;
            }
            // The copy below reads indices 15 and 16, so the frame needs at least 17 bytes.
            if (17 > frameResponse.length) {
                LogUtil.d("pid:" + pid + "帧数据长度不足以提取目标字节。");
                return 0;
            }
            // 获取PID支持的特性类型
            char supportedFeatures = pidState.getSupportedFeatures();
            // 检查支持的特性是否有效
            int bitIndex = supportedFeatures - 'A';
            if (bitIndex < 0 || bitIndex > 15) {
                LogUtil.d("pid:" + pid + "无效的特性: " + supportedFeatures);
                return 10;
            }
            // The two bytes are decoded with the default charset and parsed as hex. For example,
            // "0A" gives 10, binary 1010: letter 'A' tests bit 0, which is clear, and returns 10,
            // while 'B' tests bit 1, which is set, and returns 0. Non-hex text throws and ends at
            // the catch.
            byte[] bytes = Arrays.copyOfRange(frameResponse, 15, 17);
            String curFrame = new String(bytes);
            int curData = Integer.parseInt(curFrame, 16);

            // 检查对应特性是否支持
            int mask = 1 << bitIndex;
            boolean isFeatureSupported = (curData & mask) != 0;
            LogUtil.d("pid:" + pid + "==>特性 " + supportedFeatures + ": " + (isFeatureSupported ? "支持" : "不支持") +
                    "===>curFrame:" + curFrame);
            // 根据检查结果返回匹配情况
            return isFeatureSupported ? 0 : 10; // 支持返回匹配，不支持返回不匹配
        } catch (Exception e) {
            // 全局异常捕获，确保不中断上层方法
            e.printStackTrace();
            // Any failure returns 0, the same value as a supported feature.
            return 0;
        }
    }

    // 测试示例
    public static void main(String[] args) {
        byte[] frameResponse = new byte[]{0x30,0x33,0x20,0x45,0x38,0x20,0x30,0x36,0x20,0x34,0x31,0x20,0x36,0x36,0x20,0x30,0x33,0x20,0x31,0x32,0x20};
        int result = dealPidRealStatus(0x89, frameResponse);  // 匹配（支持）
        LogUtil.d("匹配结果: " + result);
    }
}
