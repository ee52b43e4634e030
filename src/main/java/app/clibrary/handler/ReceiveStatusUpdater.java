/*
 * Decides, as Bluetooth data arrives, whether a reply is finished, and returns a JSON string whose
 * "status" holds a ReceiveStatus value. For Normal replies the chunks are joined into one byte
 * array, and the first byte picks the test. Values above 0x80, other than 0xC0 and 0xAA, ask for a
 * resend. 0xC0 and 0xAA are checked against a length field. Any other value is scanned for a
 * terminating sequence. The shared session's client state and the static completeFlag and hexMode
 * are read, and session.state is reset to 0 when the client is not connected.
 */
package app.clibrary.handler;

import app.bluetooth.ReceiveStatusListener;

import com.telmeno.device.Device.ClientState;
import com.telmeno.device.Device.ReceiveStatus;
import com.telmeno.device.Device.ReceiveType;
import com.telmeno.util.DateTimeUtil;
import com.telmeno.util.LogUtil;
import com.telmeno.util.TypeConvert;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙接收数据完成状态检查
 */
public final class ReceiveStatusUpdater implements ReceiveStatusListener {
    public final DeviceSession session;

    public ReceiveStatusUpdater(DeviceSession deviceSession) {
        this.session = deviceSession;
    }

    @Override
    public String updateReceiveStatus(ReceiveType type, List list, String otherParams) {
        byte[] temp;
        int len;
        int i;
        byte[] temp2;
        JSONObject res;

        Vector reply = new Vector(list);
        switch (type) {
            case Upgrade:
                // An upgrade reply counts as finished once a first chunk exists, but the caller is
                // told to complete only after a timeout of 500; if building that JSON fails, null
                // is returned instead of a status.
                if (reply.size() > 0 && reply.get(0) != null) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("status", ReceiveStatus.CompleteWhenTimeout.getValue());
                        obj.put("timeout", 500L);
                        return obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return "{\"status\":"+ReceiveStatus.Receiving.getValue()+"}";

            case Normal:
                // Loss of the connection wins over everything else; next, a completeFlag of 1 ends
                // the reply whatever the bytes are.
                if (this.session.client.getState() != ClientState.Connected) {
                    this.session.state = 0;
                    return "{\"status\":"+ReceiveStatus.Cancel.getValue()+"}";
                } else if (DeviceSession.completeFlag == 1) {
                    return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                } else if (reply.size() <= 0 || reply.get(0) == null) {
                    return "{\"status\":"+ReceiveStatus.Receiving.getValue()+"}";
                }

                // Only the first byte of the first chunk selects the branch: 0x85 gives WriteAgain
                // at once, 0x41 goes to the sequence scan, and 0xC0 goes to the length check.
                int responseType = TypeConvert.byteToInt(((byte[])reply.get(0))[0]);
                if (responseType != 0xC0 && responseType != 0xAA && responseType > 0x80) {
                    return "{\"status\":"+ReceiveStatus.WriteAgain.getValue()+"}";
                } else if (responseType != 0xC0 && responseType != 0xAA) {
                    // The first pass sums the chunk lengths and the second copies the chunks back
                    // to back, so chunks of 3 and 5 bytes give an 8-byte rtn, with the second
                    // chunk starting at offset 3.
                    len = 0;

                    for(Iterator iterator = reply.iterator(); iterator.hasNext(); len += temp.length) {
                        temp = (byte[])iterator.next();
                    }

                    byte[] rtn = new byte[len];
                    i = 0;

                    for(Iterator iterator = reply.iterator(); iterator.hasNext(); i += temp2.length) {
                        temp2 = (byte[])iterator.next();

                        // If a copy overruns rtn, the sizes are logged and the reply is treated as
                        // Complete rather than left open.
                        try {
                            System.arraycopy(temp2, 0, rtn, i, temp2.length);
                        } catch (Exception e) {
                            LogUtil.w("出现数组越界的情况了len:" + len + "  当前这个的长度bytes:" + temp2.length);
                            LogUtil.w("出现数组越界的情况了len:" + len + "  当前这个的长度bytes:" + temp2.length);
                            return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                        }
                    }

                    if (Arrays.equals(rtn, new byte[]{0x3f, 0x0d, 0x0d, 0x3e})) {
                        return "{\"status\":"+ReceiveStatus.WriteAgain.getValue()+"}";
                    }
                    // 数据为 "SEARCHING...\r" 时需要等待
                    if (rtn.length == 13 && rtn[rtn.length - 1] == 13 && rtn[rtn.length - 2] == 46 && rtn[rtn.length - 3] == 46 && rtn[rtn.length - 4] == 46 && rtn[rtn.length - 5] == 71 && rtn[rtn.length - 6] == 78 && rtn[rtn.length - 7] == 73 && rtn[rtn.length - 8] == 72 && rtn[rtn.length - 9] == 67 && rtn[rtn.length - 10] == 82 && rtn[rtn.length - 11] == 65 && rtn[rtn.length - 12] == 69 && rtn[rtn.length - 13] == 83) {
                        res = new JSONObject();
                        try {
                            res.put("status", ReceiveStatus.Wait.getValue());
                            JSONObject object2 = new JSONObject();
                            object2.put("startTime", DateTimeUtil.getTimeStampS());
                            object2.put("waitTime", 65000);
                            object2.put("removeIndex", rtn.length - 13);  //需要移除的末尾13字节讯息
                            object2.put("removeLength", 13);  //移除的长度
                            res.put("object", object2);

                            return res.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return  "{\"status\":"+ReceiveStatus.Wait.getValue()+"}";
                        }
                    }
                    // In hex mode with session.state other than 24, a reply without "0D3E" gets
                    // Wait; with state 24, or outside hex mode, a missing "0D3E" leaves this
                    // branch without returning.
                    if (DeviceSession.hexMode) {
                        if (this.session.state != 24) {
                            String heXstring = TypeConvert.bytesToHexString(rtn);
                            if (heXstring != null && heXstring.contains("0D3E")) {
                                return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                            } else {
                                return "{\"status\":" + ReceiveStatus.Wait.getValue() + "}";
                            }
                        }
                        String heXstring = TypeConvert.bytesToHexString(rtn);
                        if (heXstring != null && heXstring.contains("0D3E")) {
                            return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                        }
                    } else if (TypeConvert.bytesToHexString(rtn).contains("0D3E")) {
                        return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                    }
                } else {
                    len = 0;

                    for(Iterator iterator = reply.iterator(); iterator.hasNext(); len += temp2.length) {
                        temp2 = (byte[])iterator.next();
                    }

                    // Fewer than 3 bytes cannot yet hold the two length bytes read at indexes 1
                    // and 2.
                    if (len < 3) {
                        return "{\"status\":"+ReceiveStatus.Receiving.getValue()+"}";
                    }

                    byte[] rtn = new byte[len];
                    i = 0;

                    for(Iterator iterator = reply.iterator(); iterator.hasNext(); i += temp.length) {
                        temp = (byte[])iterator.next();
                        System.arraycopy(temp, 0, rtn, i, temp.length);
                    }

                    // A 7-byte reply with 0x7F at index 3 and 120 at index 5 means wait;
                    // removeIndex 0 and removeLength 7 tell the caller to drop all of it.
                    if (rtn.length == 7 && rtn[3] == Byte.MAX_VALUE && rtn[5] == 120) {
                        res = new JSONObject();
                        Object object1;
                        try {
                            res.put("status", ReceiveStatus.Wait.getValue());
                            object1 = new JSONObject();
                            ((JSONObject)object1).put("startTime", DateTimeUtil.getTimeStampS());
                            ((JSONObject)object1).put("waitTime", 65000);
                            ((JSONObject)object1).put("removeIndex", rtn.length - 7);  //需要移除的 需要等待的7字节讯息
                            ((JSONObject)object1).put("removeLength", 7);  //移除的长度
                            res.put("object", object1);

                            return res.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return  "{\"status\":"+ReceiveStatus.Wait.getValue()+"}";
                    } else {
                        // The reply is complete once the bytes after the first four cover the
                        // declared length: a 10-byte reply declaring 6 passes, since 10 - 4 = 6,
                        // while one declaring 7 keeps Receiving.
                        byte[] tempLength = new byte[]{rtn[1], rtn[2]};
                        int tmpLen = TypeConvert.bytesToInt(tempLength);
                        if (rtn.length - 4 >= tmpLen) {
                            if (rtn.length >= 7 && rtn[3] == Byte.MAX_VALUE && rtn[5] == 17) {
                                return "{\"status\":"+ReceiveStatus.WriteAgain.getValue()+"}";
                            } else {
                                return "{\"status\":"+ReceiveStatus.Complete.getValue()+"}";
                            }
                        } else {
                            return "{\"status\":"+ReceiveStatus.Receiving.getValue()+"}";
                        }
                    }
                }


            // Besides other receive types, any Normal path above that returns nothing falls
            // through to here and reports Receiving.
            default:
                return "{\"status\":"+ReceiveStatus.Receiving.getValue()+"}";
        }
    }
}
