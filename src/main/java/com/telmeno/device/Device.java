package com.telmeno.device;

/**
 * Holder of the client states, result codes and receive modes shared by every device client.
 */
public final class Device {

    /**
     * Client lifecycle states, from unknown through connection teardown.
     */
    public enum ClientState {
      Unknown, Unavailable, NotReady, Ready, Scanning, Connecting, Connected, Disconnecting
    }

    public enum Code {
      /** 成功
       *
       */
      Success(0),
      /** 失败
       *
       */
      Failed(1),
      /** 超时
       *
       */
      Timeout(2),

      /** 参数错误，无效参数或者空值
       *
       */
      ParamError(3),
      /** 校验失败，例如校验和错误
       *
       */
      ValidateFailed(4),
      /** 文件错误，文件路径为空
       *
       */
      FileIsNull(5),
      /** 文件不存在
       *
       */
      NotExists(6),
      /** Json解析错误
       *
       */
      JsonException(7),
      /** 类型转换错误
       *
       */
      ClassCastException(8),

      /**命令已取消
       *
       */
      CmdCanced(9),
      /** 不支持操作
       *
       */
      NotSupport(10),
      /** 数据为空
       *
       */
      NoData(11),

      /** 当前不可用
       *
       */
      Unavailable(12),

      /** 空错误
       *
       */
      NullException(13),

      /** 授权定位权限
       *
       */
      GrantingLocationPermission(101),
      /** 未初始化
       *
       */
      NotReady(102),

      /** 未配对
       *
       */
      NotPair(103),

      /** 设备未连接
       *
       */
      DeviceNotConnected(206);



      /**
       * Use getValue(), not ordinal(), for the numeric code. Values jump from 13 to 101 and from 103
       * to 206.
       */
      private int mValue;

      private Code(int value) {
        this.mValue = value;
      }

      public int getValue() {
        return this.mValue;
      }
    }

    public enum ReceiveStatus {
      None(101),      // 准备好，可以开始传输文件
      Receiving(102), // 文件传输中
      Wait(103),      // 等待写入结果
      WriteAgain(104),// 准备重发
      Complete(105),  // 传输完成
      CompleteWhenTimeout(106),// 传输完成
      Cancel(107),     // 已经取消
      Clear(108);      // 清理中

      /**
       * Values run 101 to 108, so they never equal ordinal(). Use getValue().
       */
      private int mValue;

      private ReceiveStatus(int value) {
        this.mValue = value;
      }

      public int getValue() {
        return this.mValue;
      }
    }

    /**
     * Receive modes; each constant's comment names the reply or transfer.
     */
    public enum ReceiveType{
      Normal,// 普通设备回复
      Upgrade,//设备升级
      KeepLink,//分包传输

      OTA,//OTA升级

      ATMode,//AT指令
    }
}
