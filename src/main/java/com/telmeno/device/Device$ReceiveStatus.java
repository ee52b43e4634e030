package com.telmeno.device;

public enum Device$ReceiveStatus {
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

  private Device$ReceiveStatus(int value) {
    this.mValue = value;
  }

  public int getValue() {
    return this.mValue;
  }
}
