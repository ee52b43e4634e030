/*
 * Runs a background loop that repeatedly reads the numeric state of one DeviceSession and carries
 * out the matching device operation. Most states are handed to DeviceSession's static step methods
 * or to the session's own step methods. The rest are handled inline: each one builds a request in
 * the static DeviceSession.outBuffer, calls sendOut, then reads the status byte at index 2 of
 * DeviceSession.inBuffer, relaying embedded payloads to device.client for as long as the device
 * asks for it. The inline cases from 30 to 46 serialize their result with device.gson and post it
 * to device.handler as a Message whose what equals the state number. Most of them put the state
 * back to 0 only if it still holds their own number, so the next pass takes the idle branch unless
 * another thread has changed the state in the meantime.
 */
package app.clibrary.handler;

import android.os.Message;

import com.telmeno.dal.AdvancedAllVehicleInfoBean;
import com.telmeno.dal.BatChargeStepTestResultBean;
import com.telmeno.dal.detail.OnlyStatusBean;
import com.telmeno.dal.detail.ReadSupportPidsBean;
import com.telmeno.dal.detail.SnFileDataBean;
import com.telmeno.device.Device;
import com.telmeno.util.DensityUtil;
import com.telmeno.util.FileUtil;
import com.telmeno.util.LogUtil;
import com.telmeno.util.SPUtil;
import com.telmeno.util.TypeConvert;
import com.myapplication.Response;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONException;

/**
 * Holds no protocol buffers of its own: every request and reply buffer it touches is static on
 * DeviceSession, so two instances running at the same time would read and write the same outBuffer
 * and inBuffer.
 */
public final class CommandLoopThread extends Thread {

    /**
     * Session whose state field selects the work done on each pass of the loop. It also supplies
     * sendOut, the client used for relayed frames, the gson instance that serializes results and
     * the handler that receives them.
     */
    public final DeviceSession device;

    /**
     * Cleared from another thread to stop the loop. It is volatile so the change is seen, but it
     * is checked only between passes, so a command that is already running, including its inner
     * wait loops, finishes first.
     */
    public volatile boolean running = true;

    /**
     * Only stores the session; nothing is initialized until run starts on the new thread.
     */
    public CommandLoopThread(DeviceSession session){
        this.device = session;
    }

    @Override
    public final void run() {
        // Thread's own run does nothing here, because this class passes no Runnable to the
        // superclass constructor.
        super.run();
        // Short pause before the session is initialized; an interrupt during the pause is printed
        // and then ignored.
        try {
            Thread.sleep(20);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Time of the last periodic frame sent from the idle state. It starts at the current time,
        // so the first such frame goes out only after more than 20 seconds of idling.
        long lastSendNmeaTm = System.currentTimeMillis();

        // Must run before the loop. The loop condition also requires DeviceSession.initialized, so
        // if init leaves that flag false the thread exits at once without handling any state.
        DeviceSession.init(device);
        // One pass handles one state value. A command that finishes without changing state runs
        // again on the next pass.
        while (running && DeviceSession.initialized) {
            // Label that lets the log-transfer case leave all of its nested loops and the switch
            // in one step. Those exits also skip the final finishLogTransfer call at the end of
            // that case, because each of them has already reported its own code.
            commandSwitch:
            switch (device.state) {
                // Idle state: each pass sleeps one second so an idle session does not loop without
                // pause, then does periodic housekeeping.
                case 0:{
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException iex) {
                        iex.printStackTrace();
                    }
                    // Sends a fixed frame once more than 20000 ms have passed since the last send,
                    // unless the stored preference updataFirmWaitTwoFiveS is true. With one-second
                    // sleeps per pass this works out to roughly one send every 21 seconds.
                    if (System.currentTimeMillis() - lastSendNmeaTm > 20000 &&
                            !(boolean) SPUtil.get(device.context, "updataFirmWaitTwoFiveS", false)) {
                        // The timestamp moves forward only when a frame was actually sent, so
                        // while the client is disconnected the check passes again on every
                        // following pass.
                        if (device.client.isConnected()) {
                            // Uses a 6-second timeout and the Normal receive type; the bytes
                            // returned by transceive are not used.
                            device.client.transceive(6000, TypeConvert.hexStringToBytes("4154490D"),
                                    device.listener, Device.ReceiveType.Normal);
                            lastSendNmeaTm = System.currentTimeMillis();
                        }
                    }
                    // One-time re-initialization keyed on a stored preference. The flag is written
                    // as true before init is called, so the step is not repeated on later passes
                    // or later runs that share the same stored preferences, even if init fails.
                    if (!(boolean) SPUtil.get(device.context, "updatachangecode28_so", false)) {
                        SPUtil.put(device.context, "updatachangecode28_so", true);
                        DeviceSession.init(device);
                    }
                    break;
                }
                // From here on, a numbered state is forwarded to its step method. This loop does
                // not change state after these calls, so the step method decides what the next
                // pass does; if it leaves state unchanged, the same step runs again.
                case 1:
                    DeviceSession.step1(device);
                    break;
                case 2:
                    DeviceSession.step2(device);
                    break;
                case 3:
                    DeviceSession.step3(device);
                    break;
                case 4:
                    DeviceSession.step4(device);
                    break;
                case 5: {
                    DeviceSession.step5(device);
                    break;
                }
                case 6:
                    DeviceSession.step6(device);
                    break;
                case 7: {
                    DeviceSession.step7(device);
                    break;
                }
                case 8:
                    DeviceSession.step8(device);
                    break;
                // States 9, 10 and 11 share one method and differ only in the mode passed: 1, 2
                // and 3 respectively.
                case 9:
                    DeviceSession.setMode(device, 1);
                    break;
                case 10:
                    DeviceSession.setMode(device, 2);
                    break;
                case 11:
                    DeviceSession.setMode(device, 3);
                    break;
                case 12: {
                    DeviceSession.step12(device);
                    break;
                }
                case 13:
                    DeviceSession.step13(device);
                    break;
                case 14:
                    DeviceSession.step14(device);
                    break;
                case 15:
                    DeviceSession.step15(device);
                    break;
                case 16:
                    DeviceSession.step16(device);
                    break;
                case 17:
                    DeviceSession.step17(device);
                    break;
                case 18:
                    DeviceSession.step18(device);
                    break;
                case 19:
                    DeviceSession.step19(device);
                    break;
                // States 20 and 25 to 29 call instance methods on the session instead of static
                // DeviceSession methods.
                case 20: {
                    device.stepCheck();
                    break;
                }
                case 21:
                    DeviceSession.step21(device);
                    break;
                case 22:
                    DeviceSession.step22(device);
                    break;
                case 23:
                    DeviceSession.step23(device);
                    break;
                case 24:
                    DeviceSession.step24(device);
                    break;
                case 25: {
                    device.step25();
                    break;
                }
                case 26: {
                    device.step26();
                    break;
                }
                case 27: {
                    device.step27();
                    break;
                }
                case 28: {
                    device.step28();
                    break;
                }
                case 29: {
                    device.step29();
                    break;
                }
                // Sends a five-byte frame whose fourth byte comes from DeviceSession.frameCode for
                // the session's language. It then reports status 0 without reading any reply.
                case 30:
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x00);   //SEQ
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put(DeviceSession.frameCode(device.language));
                    DeviceSession.outBuffer.put((byte) 0x00);   //SLEN
                    device.sendOut();
                    // inBuffer is reset after the send, and nothing is read from it in this case.
                    DeviceSession.inBuffer.reset();
                    // The reported status is always 0, whatever the device answered.
                    OnlyStatusBean statusBean = new OnlyStatusBean();
                    statusBean.setStatus(0);
                    String bjson = device.gson.toJson(statusBean);
                    Message bmsg = new Message();
                    bmsg.what = 30;
                    bmsg.obj = bjson;
                    device.handler.sendMessage(bmsg);
                    // Returns to idle only if no other thread moved the session to a different
                    // state while the frame was being sent and the result posted.
                    if (device.state == 30) {
                        device.state = 0;
                    }
                    break;
                // Builds the list of supported PIDs from device.pidList without any device
                // traffic, converting each entry through pidAt in list order. An empty pidList
                // still reports status 0, with an empty list.
                case 31:
                    ArrayList<ReadSupportPidsBean.Pids> pids = new ArrayList<>();
                    for (int i = 0; i < device.pidList.size(); i++) {
                        ReadSupportPidsBean.Pids pids1 = device.pidAt(device.pidList.get(i));
                        pids.add(pids1);
                    }
                    ReadSupportPidsBean readSupportPidsBean = new ReadSupportPidsBean();
                    readSupportPidsBean.setStatus(0).setPids(pids);
                    String pidsjson = device.gson.toJson(readSupportPidsBean);
                    Message msg31 = new Message();
                    msg31.what = 31;
                    msg31.obj = pidsjson;
                    device.handler.sendMessage(msg31);
                    // Unlike most inline cases, this one resets state without first checking its
                    // value.
                    device.state = 0;
                    break;
                case 32: {
                    DeviceSession.step32(device);
                    break;
                }
                case 33: {
                    device.step33();
                    break;
                }
                case 34: {
                    device.step34();
                    break;
                }
                case 35: {
                    DeviceSession.step35(device);
                    break;
                }
                case 36:
                    // A JSONException from step36 is only printed. The loop then carries on with
                    // whatever state step36 left behind.
                    try {
                        DeviceSession.step36(device);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sends a frame whose fourth byte encodes the unit standard: 0x01 when
                // unitStandard is 0 and 0x02 for any other value, so unitStandard 1 or 2 both send
                // 0x02. It then reports status 0 without reading a reply.
                case 37: {
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x00);
                    DeviceSession.outBuffer.put((byte) 0x02);
                    if (device.unitStandard == 0) {
                        DeviceSession.outBuffer.put((byte) 0x01);
                    } else {
                        DeviceSession.outBuffer.put((byte) 0x02);
                    }
                    DeviceSession.outBuffer.put((byte) 0x00);
                    device.sendOut();
                    DeviceSession.inBuffer.reset();
                    // Here state is reset before the result is posted, whereas state 30 posts its
                    // message first and resets afterwards.
                    if (device.state == 37) {
                        device.state = 0;
                    }
                    OnlyStatusBean statusBean37 = new OnlyStatusBean();
                    statusBean37.setStatus(0);
                    String bjson37 = device.gson.toJson(statusBean37);
                    Message bmsg37 = new Message();
                    bmsg37.what = 37;
                    bmsg37.obj = bjson37;
                    device.handler.sendMessage(bmsg37);
                    break;
                }
                // State 38 uses an instance method, while states 39 and 40 use static
                // DeviceSession methods.
                case 38:
                    device.step38();
                    break;
                case 39:
                    DeviceSession.step39(device);
                    break;
                case 40:
                    DeviceSession.step40(device);
                    break;
                // Starts a device test chosen by the last two request bytes (0x01 then 0x01).
                // States 42 and 43 repeat this exchange with 0x02 and 0x03 in the last byte and
                // decode the result value differently. The loop below services relay requests
                // until a final status arrives, and the result bean is posted with what 41.
                case 41: {
                    String gsonReceiveData = "";

                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x03);
                    DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                    DeviceSession.outBuffer.put((byte) 0x01);               //Type-发送
                    DeviceSession.outBuffer.put((byte) 0x51);
                    DeviceSession.outBuffer.put((byte) 0x02);
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                    BatChargeStepTestResultBean batChargeStepTestResultBean = new BatChargeStepTestResultBean();
                    // Starting at 1 means a status the switch does not know, or a wait ended by
                    // cancellation, reports failure.
                    int releaseStatus = 1;      //0-正常结束  其他失败
                    double voltage = 0.0;
                    byte zt2;
                    int flag = 1;
                    // Holds the last relayed response. It stays null if the device ends without
                    // any relay round, and is passed to errorCode as it is.
                    Response rs = null;
                    device.sendOut();
                    // Each pass reads the status byte at index 2 of inBuffer as it stands after
                    // the most recent sendOut. Only status 0x01 sends again; every other status
                    // ends the loop. A set cancelled flag also ends it and keeps whatever
                    // releaseStatus was last set.
                    while (flag != 0 && !DeviceSession.cancelled) {
                        zt2 = DeviceSession.inBuffer.get(2);
                        switch (zt2) {
                            // Relay request: after the three header bytes comes a two-byte length
                            // and then that many payload bytes. The declared length must fit
                            // inside the bytes copied into bs, or arraycopy throws.
                            case 0x01:
                                byte[] bs = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.position(3);
                                DeviceSession.inBuffer.get(bs, 0, DeviceSession.inBuffer.limit() - 3);
                                int length = TypeConvert.bytesToInt(new byte[]{bs[0], bs[1]});
                                byte[] r = new byte[length];
                                System.arraycopy(bs, 2, r, 0, length);
                                // Forwards the payload with a 15-second timeout. The parsed
                                // answer's frame is sent back with type byte 0x02, and the status
                                // checked on the next pass comes from the reply to that send.
                                byte[] gougouNm = device.client.transceive(15000, r, device.listener, Device.ReceiveType.Normal);
                                rs = DeviceSession.parse(gougouNm);
                                DeviceSession.outBuffer.reset();
                                DeviceSession.outBuffer.put((byte) 0x03);
                                DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                                DeviceSession.outBuffer.put((byte) 0x02);               //Type
                                DeviceSession.outBuffer.put((byte) 0x51);
                                DeviceSession.outBuffer.put((byte) 0x02);
                                // A null frame still sends the header and the trailing zero, so
                                // the device always gets a reply to its relay request.
                                if (rs.getFrame() != null) {
                                    DeviceSession.outBuffer.put(rs.getFrame());
                                }
                                DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                                device.sendOut();
                                break;
                            // Result reply: the two bytes at offset 7 of the whole inBuffer become
                            // the value through TypeConvert.bytesToInt, with no scaling, unlike
                            // states 42 and 43.
                            case 0x02:
                                byte[] bs2 = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.get(bs2, 0, bs2.length);
                                byte[] dy2 = new byte[2];
                                System.arraycopy(bs2, 7, dy2, 0, dy2.length);
                                voltage = TypeConvert.bytesToInt(dy2);
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            // Status 0x04 maps to 300, 0x06 and 0x07 take the code from errorCode
                            // on the last relayed response, and 0x03 ends with success and a value
                            // of 0.0.
                            case 0x04:
                                flag = 0;
                                releaseStatus = 300;
                                break;
                            case 0x06:
                            case 0x07:
                                flag = 0;
                                releaseStatus = DeviceSession.errorCode(rs);
                                break;
                            case 0x03:
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            default:
                                flag = 0;
                                break;
                        }
                    }
                    // Returns to idle only if the state was not changed elsewhere while the
                    // exchange ran.
                    if (device.state == 41) {
                        device.state = 0;
                    }
                    // A serialization failure is only printed; the message is then posted with an
                    // empty string as its payload.
                    try {
                        batChargeStepTestResultBean.setStatus(releaseStatus);
                        batChargeStepTestResultBean.setValue(voltage);
                        gsonReceiveData = device.gson.toJson(batChargeStepTestResultBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg16 = new Message();
                    msg16.what = 41;
                    msg16.obj = gsonReceiveData;
                    device.handler.sendMessage(msg16);
                    break;
                }
                // Same exchange as state 41, with 0x02 in the last request byte; only the decoding
                // of the result value differs, and the result is posted with what 42.
                case 42: {
                    String gson16ReceiveData = "";
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x03);
                    DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                    DeviceSession.outBuffer.put((byte) 0x01);               //Type-发送
                    DeviceSession.outBuffer.put((byte) 0x51);
                    DeviceSession.outBuffer.put((byte) 0x02);
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x02);
                    DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                    device.sendOut();
                    BatChargeStepTestResultBean batChargeStepTestResultBean16 = new BatChargeStepTestResultBean();
                    int releaseStatus = 1;      //0-正常结束  其他失败
                    double voltage = 0.0;
                    byte zt2;
                    int flag = 1;
                    Response rs = null;
                    // Ends on any status other than 0x01 or on cancellation, exactly as in state
                    // 41.
                    while (flag != 0 && !DeviceSession.cancelled) {
                        zt2 = DeviceSession.inBuffer.get(2);
                        switch (zt2) {
                            case 0x01:
                                byte[] bs = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.position(3);
                                DeviceSession.inBuffer.get(bs, 0, DeviceSession.inBuffer.limit() - 3);
                                int length = TypeConvert.bytesToInt(new byte[]{bs[0], bs[1]});
                                byte[] r = new byte[length];
                                System.arraycopy(bs, 2, r, 0, length);
                                byte[] gougouNm = device.client.transceive(15000, r, device.listener, Device.ReceiveType.Normal);
                                rs = DeviceSession.parse(gougouNm);
                                DeviceSession.outBuffer.reset();
                                DeviceSession.outBuffer.put((byte) 0x03);
                                DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                                DeviceSession.outBuffer.put((byte) 0x02);               //Type
                                DeviceSession.outBuffer.put((byte) 0x51);
                                DeviceSession.outBuffer.put((byte) 0x02);
                                if (rs.getFrame() != null) {
                                    DeviceSession.outBuffer.put(rs.getFrame());
                                }
                                DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                                device.sendOut();
                                break;
                            case 0x02:
                                byte[] bs2 = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.get(bs2, 0, bs2.length);
                                byte[] dy2 = new byte[2];
                                System.arraycopy(bs2, 7, dy2, 0, dy2.length);
                                // The two bytes are turned into hex text, parsed as a decimal
                                // number and divided by 100, so each hex digit is read as a
                                // decimal digit. For example, if the helper renders bytes 0x12
                                // 0x34 as "1234", the value is 12.34. A digit from A to F would
                                // make parseDouble throw NumberFormatException, which nothing in
                                // run catches.
                                voltage = Double.parseDouble(TypeConvert.bytesToHexString(dy2)) / 100;
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            case 0x04:
                                flag = 0;
                                releaseStatus = 300;
                                break;
                            case 0x06:
                            case 0x07:
                                flag = 0;
                                releaseStatus = DeviceSession.errorCode(rs);
                                break;
                            case 0x03:
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            default:
                                flag = 0;
                                break;
                        }
                    }
                    // Guarded return to idle, as in state 41, before the result is posted with
                    // what 42.
                    if (device.state == 42) {
                        device.state = 0;
                    }
                    try {
                        batChargeStepTestResultBean16.setStatus(releaseStatus);
                        batChargeStepTestResultBean16.setValue(voltage);
                        gson16ReceiveData = device.gson.toJson(batChargeStepTestResultBean16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg16 = new Message();
                    msg16.what = 42;
                    msg16.obj = gson16ReceiveData;
                    device.handler.sendMessage(msg16);
                    break;
                }
                // Same exchange as state 41 with 0x03 in the last request byte. The value is
                // decoded as in state 42 and posted with what 43.
                case 43: {
                    String gson17ReceiveData = "";
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x03);
                    DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                    DeviceSession.outBuffer.put((byte) 0x01);               //Type-发送
                    DeviceSession.outBuffer.put((byte) 0x51);
                    DeviceSession.outBuffer.put((byte) 0x02);
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x03);
                    DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                    device.sendOut();
                    BatChargeStepTestResultBean batChargeStepTestResultBean17 = new BatChargeStepTestResultBean();
                    int releaseStatus = 1;      //0-正常结束  其他失败
                    double voltage = 0.0;
                    byte zt2;
                    int flag = 1;
                    Response rs = null;
                    // Relay rounds continue while the status byte stays 0x01 and the session is
                    // not cancelled.
                    while (flag != 0 && !DeviceSession.cancelled) {
                        zt2 = DeviceSession.inBuffer.get(2);
                        switch (zt2) {
                            case 0x01:
                                byte[] bs = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.position(3);
                                DeviceSession.inBuffer.get(bs, 0, DeviceSession.inBuffer.limit() - 3);
                                int length = TypeConvert.bytesToInt(new byte[]{bs[0], bs[1]});
                                byte[] r = new byte[length];
                                System.arraycopy(bs, 2, r, 0, length);
                                byte[] gougouNm = device.client.transceive(15000, r, device.listener, Device.ReceiveType.Normal);
                                rs = DeviceSession.parse(gougouNm);
                                DeviceSession.outBuffer.reset();
                                DeviceSession.outBuffer.put((byte) 0x03);
                                DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                                DeviceSession.outBuffer.put((byte) 0x02);               //Type
                                DeviceSession.outBuffer.put((byte) 0x51);
                                DeviceSession.outBuffer.put((byte) 0x02);
                                if (rs.getFrame() != null) {
                                    DeviceSession.outBuffer.put(rs.getFrame());
                                }
                                DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                                device.sendOut();
                                break;
                            case 0x02:
                                byte[] bs2 = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.get(bs2, 0, bs2.length);
                                byte[] dy2 = new byte[2];
                                System.arraycopy(bs2, 7, dy2, 0, dy2.length);
                                // Same decimal reading as state 42: the hex text of the two bytes
                                // divided by 100.
                                voltage = Double.parseDouble(TypeConvert.bytesToHexString(dy2)) / 100;
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            case 0x04:
                                flag = 0;
                                releaseStatus = 300;
                                break;
                            case 0x06:
                            case 0x07:
                                flag = 0;
                                releaseStatus = DeviceSession.errorCode(rs);
                                break;
                            case 0x03:
                                flag = 0;
                                releaseStatus = 0;
                                break;
                            default:
                                flag = 0;
                                break;
                        }
                    }
                    // Guarded return to idle before the result is posted.
                    if (device.state == 43) {
                        device.state = 0;
                    }
                    try {
                        batChargeStepTestResultBean17.setStatus(releaseStatus);
                        batChargeStepTestResultBean17.setValue(voltage);
                        gson17ReceiveData = device.gson.toJson(batChargeStepTestResultBean17);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg17 = new Message();
                    msg17.what = 43;
                    msg17.obj = gson17ReceiveData;
                    device.handler.sendMessage(msg17);
                    break;
                }
                // Reads the list of available PID numbers from the device (request selector 9),
                // then asks for each PID's name in a separate request. It reports the PIDs with
                // their names and a status, posted with what 44.
                case 44: {
                    int status = 1;
                    int count = 0;
                    // Replaced by an array of exactly count entries once the list arrives. If no
                    // list arrives, count stays 0 and the naming loop below does not run.
                    int[] mask = new int[1];
                    byte select1 = 9;
                    ArrayList<AdvancedAllVehicleInfoBean.Data> allList = new ArrayList<>();
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x02);
                    DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                    DeviceSession.outBuffer.put((byte) 0x01);               //Type-发送
                    DeviceSession.outBuffer.put(select1);               //select
                    DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                    device.sendOut();
                    int flag = 1;
                    // This wait loop does not test DeviceSession.cancelled; it ends only when a
                    // status other than 0x01 is read.
                    while (flag != 0) {
                        byte precord = DeviceSession.inBuffer.get(2);
                        switch (precord) {
                            case 0x01:
                                // Copies a fixed 1021 bytes after the three header bytes, so
                                // inBuffer must hold at least 1024 readable bytes from its start
                                // for this get to succeed.
                                byte[] bs = new byte[256 * 8];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.position(3);
                                DeviceSession.inBuffer.get(bs, 0, 1021);
                                int length = TypeConvert.bytesToInt(new byte[]{bs[0], bs[1]});
                                byte[] r = new byte[length];
                                System.arraycopy(bs, 2, r, 0, length);
                                // This relay uses a 6-second timeout, and its reply frame carries
                                // an extra zero byte after the selector, which the state 41 to 43
                                // replies do not have.
                                byte[] gougouNm = device.client.transceive(6000, r, device.listener, Device.ReceiveType.Normal);
                                Response rs = DeviceSession.parse(gougouNm);
                                DeviceSession.outBuffer.reset();
                                DeviceSession.outBuffer.put((byte) 0x02);
                                DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                                DeviceSession.outBuffer.put((byte) 0x02);               //Type
                                DeviceSession.outBuffer.put(select1);               //select
                                DeviceSession.outBuffer.put((byte) 0x00);
                                if (rs.getFrame() != null) {
                                    DeviceSession.outBuffer.put(rs.getFrame());
                                }
                                DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                                device.sendOut();
                                break;
                            // Byte 5 is the PID count and bytes 6 onward are the PIDs, one per
                            // byte. For example, a count of 3 followed by 0x01 0x05 0x0C gives
                            // mask {1, 5, 12} and three entries with those pid values. A count of
                            // 0 reports status 10 with an empty list.
                            case 0x02:
                                DeviceSession.inBuffer.reset();
                                count = TypeConvert.byteToInt(DeviceSession.inBuffer.get(5));
                                if (count == 0) {
                                    status = 10;
                                } else {
                                    status = 0;
                                }
                                mask = new int[count];
                                for (int j = 0; j < count; j++) {
                                    mask[j] = TypeConvert.byteToInt(DeviceSession.inBuffer.get(6 + j));
                                    AdvancedAllVehicleInfoBean.Data datas = new AdvancedAllVehicleInfoBean.Data();
                                    // Reads the same byte as mask[j], so mask[k] and
                                    // allList.get(k) always describe the same PID in the naming
                                    // loop.
                                    datas.setPid(TypeConvert.byteToInt(DeviceSession.inBuffer.get(j + 6)));
                                    allList.add(datas);
                                }
                                flag = 0;
                                break;
                            // Status 0x05 maps to 15, 0x06 to 14 and 0x04 to 300. Status 0x03
                            // keeps the initial 1, and any other value gives 10.
                            case 0x05:
                                flag = 0;
                                status = 15;
                                break;
                            case 0x06:
                                flag = 0;
                                status = 14;
                                break;
                            case 0x04:
                                flag = 0;
                                status = 300;
                                break;
                            case 0x03:
                                flag = 0;
                                break;
                            default:
                                flag = 0;
                                status = 10;
                                break;
                        }
                    }
                    // Sends one request per PID in the order received, with selector 0x83 and the
                    // PID byte. No status byte is checked for these replies: whatever inBuffer
                    // holds after sendOut is read.
                    for (int k = 0; k < count; k++) {
                        DeviceSession.outBuffer.reset();
                        DeviceSession.outBuffer.put((byte) 0x02);
                        DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                        DeviceSession.outBuffer.put((byte) 0x02);               //Type
                        DeviceSession.outBuffer.put((byte) 0x83);               //select
                        DeviceSession.outBuffer.put((byte) 0x08);
                        DeviceSession.outBuffer.put(TypeConvert.intToByte(mask[k]));
                        DeviceSession.outBuffer.put((byte) 0x00);
                        DeviceSession.outBuffer.put((byte) 0x00);
                        DeviceSession.outBuffer.put((byte) 0x00);
                        device.sendOut();
                        // The array is sized from remaining() before the reset, so its length
                        // depends on where the buffer's position stood after sendOut.
                        byte[] pidDatas = new byte[DeviceSession.inBuffer.remaining()];
                        DeviceSession.inBuffer.reset();
                        DeviceSession.inBuffer.get(pidDatas, 0, pidDatas.length);
                        // The name is taken from offset 7 of the copied bytes. An empty result
                        // leaves that entry without a name, and the entry is still reported.
                        List<String> pidInfo = DensityUtil.parseSegmentationData(pidDatas, 7, (pidDatas.length) - 7);
                        if (!pidInfo.isEmpty())
                            allList.get(k).setPidName(pidInfo.get(0));
                    }
                    // Guarded return to idle before the list and status are posted.
                    if (device.state == 44) {
                        device.state = 0;
                    }
                    AdvancedAllVehicleInfoBean advancedAllVehicleInfoBean = new AdvancedAllVehicleInfoBean();
                    advancedAllVehicleInfoBean.setStatus(status).setDatas(allList);
                    String gson9ReceiveData = device.gson.toJson(advancedAllVehicleInfoBean);
                    Message msg9 = new Message();
                    msg9.what = 44;
                    msg9.obj = gson9ReceiveData;
                    device.handler.sendMessage(msg9);
                    break;
                }
                // Passes the session's own pid field to the static step.
                case 45:
                    DeviceSession.step45(device, device.pid);
                    break;
                // Requests a block of data from the device (request bytes 0x01, 0x06) and relays
                // as the other cases do. It reports the data part of the final reply as Base64
                // text, posted with what 46.
                case 46: {
                    int rStatus = 1;        //0-成功  300-下位机返回4  10-返回6或7
                    String fbase64 = "";
                    String gson10ReceiveData = "";
                    DeviceSession.outBuffer.reset();
                    DeviceSession.outBuffer.put((byte) 0x03);
                    DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                    DeviceSession.outBuffer.put((byte) 0x01);               //Type-发送
                    DeviceSession.outBuffer.put((byte) 0x01);
                    DeviceSession.outBuffer.put((byte) 0x06);
                    device.sendOut();
                    SnFileDataBean snFileDataBean = new SnFileDataBean();
                    byte zt;
                    int flag = 1;
                    Response rs = null;
                    // Stops on any status other than 0x01 or on cancellation; a cancelled wait
                    // keeps rStatus at 1 and the data empty.
                    while (flag != 0 && !DeviceSession.cancelled) {
                        zt = DeviceSession.inBuffer.get(2);
                        switch (zt) {
                            case 0x01:
                                byte[] bs = new byte[DeviceSession.inBuffer.limit()];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.position(3);
                                DeviceSession.inBuffer.get(bs, 0, DeviceSession.inBuffer.limit() - 3);

                                int length = TypeConvert.bytesToInt(new byte[]{bs[0], bs[1]});
                                byte[] r = new byte[length];
                                System.arraycopy(bs, 2, r, 0, length);
                                // Relay rounds here use a 6-second timeout.
                                byte[] gougouNm = device.client.transceive(6000, r, device.listener, Device.ReceiveType.Normal);
                                rs = DeviceSession.parse(gougouNm);

                                DeviceSession.outBuffer.reset();
                                DeviceSession.outBuffer.put((byte) 0x03);
                                DeviceSession.outBuffer.put((byte) 0x00);               //Seq
                                DeviceSession.outBuffer.put((byte) 0x02);               //Type
                                DeviceSession.outBuffer.put((byte) 0x01);
                                DeviceSession.outBuffer.put((byte) 0x06);
                                if (rs.getFrame() != null) {
                                    DeviceSession.outBuffer.put(rs.getFrame());
                                }
                                DeviceSession.outBuffer.put((byte) 0x00);               //SLen
                                device.sendOut();
                                break;
                            case 0x02:
                                // Copies a fixed 1024 bytes, so the reply in inBuffer must be at
                                // least that long.
                                byte[] bs2 = new byte[1024];
                                DeviceSession.inBuffer.reset();
                                DeviceSession.inBuffer.get(bs2, 0, 1024);
                                // Bytes 5 and 6 form a big-endian length, cast to short so any
                                // value from 0x8000 upward becomes negative. For example, 0x00
                                // 0x30 gives len 48, and 48 - 20 = 28 bytes are copied starting at
                                // index 27. A len under 20, including any negative value, leaves
                                // the Base64 text empty while still reporting success; a len above
                                // 1017 would read past the 1024 copied bytes.
                                int len = (short) (((bs2[5] & 0xff) << 8) | (bs2[6] & 0xff));
                                if (len - 2 - 18 >= 0) {
                                    byte[] str = new byte[len - 2 - 18];
                                    System.arraycopy(bs2, 18 + 9, str, 0, str.length);
                                    fbase64 = Base64.getEncoder().encodeToString(str);
                                }
                                flag = 0;
                                rStatus = 0;
                                break;
                            // Status 0x03 counts as success with no data.
                            case 0x03:
                                flag = 0;
                                rStatus = 0;
                                break;
                            case 0x04:
                                flag = 0;
                                rStatus = 300;
                                break;
                            case 0x07:
                            case 0x06:
                                flag = 0;
                                rStatus = 10;
                                break;
                            default:
                                flag = 0;
                                break;
                        }
                    }
                    // Guarded return to idle before the status and data are posted.
                    if (device.state == 46) {
                        device.state = 0;
                    }
                    try {
                        snFileDataBean.setStatus(rStatus);
                        snFileDataBean.setSnFileData(fbase64);
                        gson10ReceiveData = device.gson.toJson(snFileDataBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg10 = new Message();
                    msg10.what = 46;
                    msg10.obj = gson10ReceiveData;
                    device.handler.sendMessage(msg10);
                    break;
                }
                // Downloads a log from the device in three phases: open (selector 0x09, service
                // 0x03), chunked reads (selector 0x04, service 0x02) and close (selector 0x09,
                // service 0x04). The file is written to device.path. The outcome is reported
                // through finishLogTransfer, either at an early labelled exit or once at the end
                // of the case.
                case 47:{
                        // Start time is used only to log the elapsed time and the transfer rate
                        // after the file is written.
                        long startTime = System.currentTimeMillis();
                        LogUtil.dd("DM设备日志:开始获取");
                        int writeStatus = 1;
                        DeviceSession.outBuffer.reset();
                        DeviceSession.outBuffer.put((byte) 0x03);
                        DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                        DeviceSession.outBuffer.put((byte) 0x01);  //Type
                        DeviceSession.outBuffer.put((byte) 0x09);  //Select
                        DeviceSession.outBuffer.put((byte) 0x03);  //Service

                        device.sendOut();
                        int flag = 1;
                        byte result;
                        // Both stay 0 if phase 1 does not end with status 0x02, and a max of 0
                        // then skips the data phase.
                        int cookie = 0;
                        int max = 0;
                        while (flag != 0 && !DeviceSession.cancelled) {
                            result = DeviceSession.inBuffer.get(2);
                            switch (result) {
                                case 0x01:
                                // Status 0x05 is handled the same way as 0x01: a relay request.
                                // Relays here go through sendLogPacket instead of
                                // client.transceive, and a null result means the relay failed. The
                                // transfer then finishes with 9 if cancelled, otherwise 1, and the
                                // labelled break skips the rest of this case.
                                case 0x05: {
                                    byte[] inData = new byte[DeviceSession.inBuffer.limit()];
                                    DeviceSession.inBuffer.reset();
                                    DeviceSession.inBuffer.position(3);//SeqNo 3
                                    // inData is sized to the limit, but only limit - 3 bytes are
                                    // filled starting at index 0, so inData[0] and inData[1] hold
                                    // the payload length.
                                    DeviceSession.inBuffer.get(inData, 0, inData.length - 3);

                                    int packLen = TypeConvert.bytesToInt(new byte[]{inData[0], inData[1]});
                                    byte[] sendData = new byte[packLen];
                                    System.arraycopy(inData, 2, sendData, 0, packLen);
                                    // Phase 1 passes 0 for both offset and total, because no size
                                    // is known yet.
                                    byte[] outByte = device.sendLogPacket("读取文件信息", sendData, 0, 0);
                                    if (outByte == null) {
                                        //处理发送数据失败！
                                        device.finishLogTransfer((DeviceSession.cancelled) ? 9 : 1);
                                        break commandSwitch;
                                    }
                                    Response response = DeviceSession.parse(outByte);
                                    DeviceSession.outBuffer.reset();
                                    DeviceSession.outBuffer.put((byte) 0x03);
                                    DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                                    DeviceSession.outBuffer.put((byte) 0x02);  //Type
                                    DeviceSession.outBuffer.put((byte) 0x09);  //Select
                                    DeviceSession.outBuffer.put((byte) 0x03); //Service
                                    if (response.getFrame() != null) {
                                        DeviceSession.outBuffer.put(response.getFrame());
                                    }
                                    DeviceSession.outBuffer.put((byte) 0x00);  //Slen
                                    device.sendOut();
                                    break;
                                }
                                case 0x02: {
                                    DeviceSession.inBuffer.reset();
                                    byte[] inData = new byte[DeviceSession.inBuffer.remaining()];
                                    DeviceSession.inBuffer.get(inData);
                                    // Total size and cookie come from fixed offsets 5 and 9 of the
                                    // whole reply. The cookie must then be echoed in every chunk
                                    // request.
                                    max = DensityUtil.byteToUint(inData, 5); //最大长度
                                    cookie = DensityUtil.byteToUint(inData, 9);  //Cookie
                                    flag = 0;
                                    writeStatus = 0;
                                    break;
                                }
                                // Status 0x04 gives 300 and 0x06 gives 10. Status 0x03 counts as
                                // success but leaves max at 0, and any other value keeps 1.
                                case 0x04:
                                    flag = 0;
                                    writeStatus = 300;
                                    break;
                                case 0x06:
                                    flag = 0;
                                    writeStatus = 10;
                                    break;
                                case 0x03:
                                    flag = 0;
                                    writeStatus = 0;
                                    break;
                                default:
                                    flag = 0;
                                    break;
                            }
                        }
                        // max <= 0 covers both an empty log and a phase 1 that never produced a
                        // size. The result becomes 5, overriding any earlier code such as 300. In
                        // this branch no data or close exchange follows, and the state is reset
                        // here.
                        if(max <= 0) {
                            LogUtil.d("下位机未记录有反馈数据!");
                            if (device.state == 47) {
                                device.state = 0;
                            }
                            writeStatus = 5;
                        } else {
                            // The whole log is assembled in memory at the size reported in phase 1
                            // before anything is written.
                            byte[] allFileBytes = new byte[max];
                            int recvTmpLen = 0;
                            DeviceSession.outBuffer.reset();
                            DeviceSession.outBuffer.put((byte) 0x03);
                            DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                            DeviceSession.outBuffer.put((byte) 0x01);  //Type
                            // Phase 2 request layout: header bytes 0 to 4, then four-byte fields
                            // at 5 (length wanted), 9 (offset), 13 (cookie) and 17 (running
                            // checksum, which is 0 for the first chunk).
                            DeviceSession.outBuffer.put((byte) 0x04);  //Select
                            DeviceSession.outBuffer.put((byte) 0x02); //Service
                            // The chunk size is capped by the session. For example, max 10000 with
                            // maxChunkSize 4096 asks for 4096 bytes at offset 0, 4096 at offset
                            // 4096, then 1808 at offset 8192.
                            int thisLen = Math.min(max, device.maxChunkSize());
                            DensityUtil.uintToByte(DeviceSession.outBuffer, 5, thisLen);//这次要读的长度
                            DensityUtil.uintToByte(DeviceSession.outBuffer, 9, recvTmpLen);  //偏移量
                            DensityUtil.uintToByte(DeviceSession.outBuffer, 13, cookie);  //cookie
                            DensityUtil.uintToByte(DeviceSession.outBuffer, 17, 0);//acc
                            device.sendOut();

                            flag = 1;
                            // Running checksum carried from chunk to chunk; each reply must report
                            // the previous total plus the sum of its own data.
                            int accTotal = 0;
                            while (flag != 0 && !DeviceSession.cancelled) {
                                result = DeviceSession.inBuffer.get(2);
                                switch (result) {
                                    case 0x01:
                                    case 0x05: {
                                        byte[] inData = new byte[DeviceSession.inBuffer.limit()];
                                        DeviceSession.inBuffer.reset();
                                        DeviceSession.inBuffer.position(3);//SeqNo 3
                                        DeviceSession.inBuffer.get(inData, 0, inData.length - 3);

                                        int packLen = TypeConvert.bytesToInt(new byte[]{inData[0], inData[1]});
                                        byte[] sendData = new byte[packLen];
                                        System.arraycopy(inData, 2, sendData, 0, packLen);
                                        // Passes the current offset and total size so the relay
                                        // can report progress or failure against them.
                                        byte[] outByte = device.sendLogPacket("分包读取", sendData, recvTmpLen, max);
                                        if (outByte == null) {

                                            //处理发送数据失败！
                                            int code = (DeviceSession.cancelled) ? 9 : 1;
                                            LogUtil.e("DM设备日志:分包读取失败, offset=" + recvTmpLen + ", size=" + max + ", code=" + code);
                                            device.finishLogTransfer(code);
                                            break commandSwitch;
                                        }
                                        Response response = DeviceSession.parse(outByte);
                                        DeviceSession.outBuffer.reset();
                                        DeviceSession.outBuffer.put((byte) 0x03);
                                        DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                                        DeviceSession.outBuffer.put((byte) 0x02);  //Type
                                        DeviceSession.outBuffer.put((byte) 0x04);  //Select
                                        DeviceSession.outBuffer.put((byte) 0x02); //Service
                                        if (response.getFrame() != null) {
                                            DeviceSession.outBuffer.put(response.getFrame());
                                        }
                                        DeviceSession.outBuffer.put((byte) 0x00);  //Slen
                                        device.sendOut();
                                        break;
                                    }
                                    // A data reply mirrors the request layout, with data starting
                                    // at index 21. The checks below run in order, and each failure
                                    // finishes the transfer at once through the labelled break.
                                    case 0x02: {
                                        DeviceSession.inBuffer.reset();
                                        byte[] inData = new byte[DeviceSession.inBuffer.remaining()];
                                        DeviceSession.inBuffer.get(inData);
                                        int len = DensityUtil.byteToUint(inData, 5); //本次长度
                                        // A zero-length chunk ends the transfer with code 200.
                                        if (len == 0) {
                                            device.finishLogTransfer(200);
                                            break commandSwitch;
                                        }
                                        int offset = DensityUtil.byteToUint(inData, 9);  //偏移量
                                        // The reply must start exactly where the received bytes
                                        // end; any other offset gives 201.
                                        if (recvTmpLen != offset) {
                                            device.finishLogTransfer(201);
                                            break commandSwitch;
                                        }
                                        // Bounds the chunk by both the bytes still expected and
                                        // the bytes actually in the reply. For example, with max
                                        // 10000 and 8192 already received, len may be at most
                                        // 1808, and a 1100-byte reply can carry at most 1079 data
                                        // bytes.
                                        if (len < 0 || len > max - recvTmpLen || len > inData.length - 21) {
                                            device.finishLogTransfer(201);
                                            break commandSwitch;
                                        }

                                        int cookie2 = DensityUtil.byteToUint(inData, 13);  //Cookie
                                        // The cookie must match the one from phase 1, otherwise
                                        // the transfer finishes with 202.
                                        if (cookie != cookie2) {
                                            device.finishLogTransfer(202);
                                            break commandSwitch;
                                        }
                                        int acc = DensityUtil.byteToUint(inData, 17);  //校验和
                                        // For example, a previous total of 500 and a chunk whose
                                        // getAccSum is 120 require acc to be 620; acc then becomes
                                        // the new total. Any mismatch gives 203.
                                        if ((accTotal + DensityUtil.getAccSum(inData, 21, len)) != acc) {
                                            device.finishLogTransfer(203);
                                            break commandSwitch;
                                        }
                                        accTotal = acc;
                                        System.arraycopy(inData, 21, allFileBytes, recvTmpLen, len);
                                        recvTmpLen += len;
                                        // The next request rewrites bytes 0 to 20 by absolute
                                        // index without resetting outBuffer. It reuses the phase 2
                                        // layout with the new offset, the smaller remaining length
                                        // and the updated checksum.
                                        if (recvTmpLen < max) {
                                            DeviceSession.outBuffer.put(0, (byte) 0x03);
                                            DeviceSession.outBuffer.put(1, (byte) 0x00);  //SeqNo
                                            DeviceSession.outBuffer.put(2, (byte) 0x01);  //Type
                                            DeviceSession.outBuffer.put(3, (byte) 0x04);  //Select
                                            DeviceSession.outBuffer.put(4, (byte) 0x02); //Service
                                            int thisLen2 = Math.min(max - recvTmpLen, device.maxChunkSize());
                                            DensityUtil.uintToByte(DeviceSession.outBuffer, 5, thisLen2);//这次要读的长度
                                            DensityUtil.uintToByte(DeviceSession.outBuffer, 9, recvTmpLen);  //偏移量
                                            DensityUtil.uintToByte(DeviceSession.outBuffer, 13, cookie);  //cookie
                                            DensityUtil.uintToByte(DeviceSession.outBuffer, 17, accTotal);//acc
                                            device.sendOut();
                                        } else {
                                            // Once all max bytes have arrived the loop stops
                                            // without another request.
                                            flag = 0;
                                        }
                                        break;
                                    }
                                    // Status 0x04 gives 300, 0x06 gives 10, 0x03 keeps 0, and any
                                    // other value leaves writeStatus as phase 1 set it.
                                    case 0x04:
                                        flag = 0;
                                        writeStatus = 300;
                                        break;
                                    case 0x06:
                                        flag = 0;
                                        writeStatus = 10;
                                        break;
                                    case 0x03:
                                        flag = 0;
                                        writeStatus = 0;
                                        break;
                                    default:
                                        flag = 0;
                                        break;
                                }
                            }
                            // A data phase that ended early, whether on 0x03, on an unknown status
                            // or by cancellation, is not counted as success even though phase 1
                            // set 0. For example, cancelling after 4096 of 10000 bytes gives 9.
                            if (writeStatus == 0 && recvTmpLen < max) {
                                writeStatus = (DeviceSession.cancelled) ? 9 : 1;
                            }
                            try {
                                // A client that exists but is no longer connected finishes with 1
                                // and skips both the file write and the close exchange; a null
                                // client does not take this path.
                                if (device.client != null
                                        && device.client.getState() != Device.ClientState.Connected) {
                                    device.finishLogTransfer(1);
                                    break commandSwitch;
                                }

                                String logFileNm = device.path;

                                // Only a complete download is written: the existing file is
                                // deleted first, then the whole buffer is written, and a failed
                                // write turns the result into 1.
                                if (writeStatus == 0) {
                                    FileUtil.delete(logFileNm);
                                    boolean result1 = FileUtil.writeBytesToFile(allFileBytes, logFileNm);
                                    // Elapsed seconds as a float, used only in the log line below.
                                    float time = (System.currentTimeMillis() - startTime) / 1000f;
                                    LogUtil.d("DM设备日志:fileOffset：" + recvTmpLen + "+文件大小：" + max + ";总共花费时间(s)：" + time + ";传输速率(kb/s)：" + ((max / time) / 1024));
                                    if (result1) {
                                        LogUtil.d("DM设备日志:内容已成功写入到" + logFileNm);
                                    } else {
                                        LogUtil.e("DM设备日志:写入文件失败");
                                        writeStatus = 1;
                                    }
                                } else {
                                    LogUtil.d("DM设备日志:写入文件失败" + writeStatus);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtil.e("DM设备日志:写入文件时出错" + ex.getStackTrace().toString());
                                writeStatus = 1;
                            }

                            // Phase 3: the close request is sent whatever the outcome of the data
                            // phase, unless an earlier labelled break has already left the case.
                            DeviceSession.outBuffer.reset();
                            DeviceSession.outBuffer.put((byte) 0x03);
                            DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                            DeviceSession.outBuffer.put((byte) 0x01);  //Type
                            DeviceSession.outBuffer.put((byte) 0x09);  //Select
                            DeviceSession.outBuffer.put((byte) 0x04); //Service
                            device.sendOut();
                            flag = 1;
                            while (flag != 0 && !DeviceSession.cancelled) {
                                result = DeviceSession.inBuffer.get(2);
                                switch (result) {
                                    case 0x01:
                                    case 0x05: {
                                        DeviceSession.inBuffer.reset();
                                        byte[] inData = new byte[DeviceSession.inBuffer.limit()];
                                        DeviceSession.inBuffer.position(3);//SeqNo 3
                                        DeviceSession.inBuffer.get(inData, 0, inData.length - 3);

                                        int packLen = TypeConvert.bytesToInt(new byte[]{inData[0], inData[1]});
                                        byte[] sendData = new byte[packLen];
                                        System.arraycopy(inData, 2, sendData, 0, packLen);
                                        // Close-phase relays fail the same way as the earlier
                                        // ones: a null result finishes with 9 or 1 and leaves the
                                        // case.
                                        byte[] outByte = device.sendLogPacket("结束上传", sendData, recvTmpLen, max);
                                        if (outByte == null) {

                                            //处理发送数据失败！
                                            int code = (DeviceSession.cancelled) ? 9 : 1;
                                            LogUtil.e("DM设备日志:结束上传失败, code=" + code);
                                            device.finishLogTransfer(code);
                                            break commandSwitch;
                                        }
                                        Response response = DeviceSession.parse(outByte);
                                        DeviceSession.outBuffer.reset();
                                        DeviceSession.outBuffer.put((byte) 0x03);
                                        DeviceSession.outBuffer.put((byte) 0x00);  //SeqNo
                                        DeviceSession.outBuffer.put((byte) 0x02);  //Type
                                        DeviceSession.outBuffer.put((byte) 0x09);  //Select
                                        DeviceSession.outBuffer.put((byte) 0x04); //Service
                                        if (response.getFrame() != null) {
                                            DeviceSession.outBuffer.put(response.getFrame());
                                        }
                                        DeviceSession.outBuffer.put((byte) 0x00);  //Slen
                                        device.sendOut();
                                        break;
                                    }
                                    // Status 0x02 and 0x03 end the close exchange without changing
                                    // writeStatus. Status 0x04 and 0x06 replace it with 300 or 10,
                                    // even after a successful file write.
                                    case 0x02:
                                    case 0x03:
                                        flag = 0;
                                        break;
                                    case 0x04:
                                        flag = 0;
                                        writeStatus = 300;
                                        break;
                                    case 0x06:
                                        flag = 0;
                                        writeStatus = 10;
                                        break;
                                    default:
                                        flag = 0;
                                        break;
                                }
                            }
                        }
                        // Single final report for every path that reaches the end of the case,
                        // including the max <= 0 branch with status 5.
                        device.finishLogTransfer(writeStatus);
                    }
                    break;
                // States that match no case do nothing, and the state is left as it is.
                default:
                    break;
            }
        }
    }
}
