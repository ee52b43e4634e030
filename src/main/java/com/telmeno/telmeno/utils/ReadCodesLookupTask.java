package com.telmeno.telmeno.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.bluetooth.ScanSession;

import com.telmeno.telmeno.widget.pagergrid.PagerGridViewPager2;
import com.telmeno.telmeno.widget.progress.HIndicator;
import com.telmeno.dal.ReadCodeDetailBean;
import com.telmeno.dal.detail.ReadCodesDefineBean;
import com.telmeno.device.BleScanController;
import com.telmeno.util.TypeConvert;
import com.telmeno.util.Utils;
import com.google.gson.Gson;

import app.clibrary.handler.ProtocolSession;
import app.clibrary.handler.DeviceSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

/**
 * One runnable for many unrelated posted tasks. The type picks the branch and fixes the runtime
 * types of first and second, so a wrong pairing throws ClassCastException only when run.
 */
public final class ReadCodesLookupTask implements Runnable {
    public final Object first;
    public final int type;
    public final Object second;

    public ReadCodesLookupTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                PagerGridViewPager2.updatePagerHeight((ViewPager2) this.first, (View) this.second);
                break;
            case 2:
                HIndicator.bindToPager((ViewPager2) this.first, (HIndicator) this.second);
                break;
            case 5:
                ((BleScanController) this.first).stopThenComplete((CompletableFuture) this.second);
                break;
            case 6:
                ((BleScanController) this.first).startSession((ScanSession) this.second);
                break;
            case 7:
                ((BleScanController) this.first).stopThenRun((Runnable) this.second);
                break;
            // Default branch: first is a ProtocolSession and second is JSON holding codes and a
            // make. Codes are checked, looked up on the device session, and one message with what
            // 315 goes to the session handler.
            default:
                ProtocolSession protocolSession = (ProtocolSession) this.first;
                Gson gson = protocolSession.gson;
                ReadCodeDetailBean readCodeDetailBean = gson.fromJson((String) this.second, ReadCodeDetailBean.class);
                ArrayList<ReadCodeDetailBean.Codes> codes = readCodeDetailBean.getCodes();
                int make = readCodeDetailBean.getMake();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                int status = 1;
                boolean success = false;
                if (codes != null && codes.size() > 0) {
                    for (int i = 0; i < codes.size(); i++) {
                        String code = codes.get(i).getCode();
                        String trimmed;
                        // Seven-character codes keep their first five characters, so "P0301AB"
                        // becomes "P0301". Other lengths pass unchanged and must already be five.
                        if (code == null || code.length() != 7) {
                            trimmed = code;
                        } else {
                            trimmed = code.substring(0, 5);
                        }
                        if (trimmed == null || trimmed.length() != 5) {
                            // A malformed code stops the lookup
                            success = false;
                            status = 304;
                            break;
                        } else {
                            String substring = trimmed.substring(0, 1);
                            String substring2 = trimmed.substring(1, 2);
                            String substring3 = trimmed.substring(2, 3);
                            String substring4 = trimmed.substring(3, 4);
                            String substring5 = trimmed.substring(4, 5);
                            // First character must be P, C, B, U or D in either case, otherwise
                            // status 305; unlike a bad length, the loop continues.
                            if (substring.equals("P") || substring.equals("p") || substring.equals("C") || substring.equals("c") || substring.equals("B") || substring.equals("b") || substring.equals("U") || substring.equals("u") || substring.equals("D") || substring.equals("d")) {
                                // On a one-character string matches() accepts only 0-9, since the
                                // optional sign would need a second character.
                                Pattern compile = Pattern.compile("^[-+]?[0-9]");
                                if ((compile.matcher(substring2).matches() || Utils.isAtoFHex(substring2)) && ((compile.matcher(substring3).matches() || Utils.isAtoFHex(substring3)) && ((compile.matcher(substring4).matches() || Utils.isAtoFHex(substring4)) && (compile.matcher(substring5).matches() || Utils.isAtoFHex(substring5)))))
                                {
                                    DeviceSession deviceSession = protocolSession.core;
                                    Utils.getPCBUbyte(substring);
                                    Utils.getNumByte(substring2);
                                    Utils.getNumByte(substring3);
                                    Utils.getNumByte(substring4);
                                    Utils.getNumByte(substring5);
                                    // The lookup takes the five-character code, with make given
                                    // both as an int and converted to a byte.
                                    ReadCodeDetailBean readCodeDetailBean2 = gson.fromJson(deviceSession.lookupCodeDetail(trimmed, make, TypeConvert.intToByte(make)), ReadCodeDetailBean.class);
                                    ReadCodeDetailBean.Data data = new ReadCodeDetailBean.Data();
                                    // Turns literal backslash-n sequences in the definition into
                                    // real newlines.
                                    String replaceAll = readCodeDetailBean2.getDefine().replaceAll("\\\\n", "\n");
                                    data.setCode(readCodeDetailBean2.getCode()).setDefine(replaceAll).setDomain(readCodeDetailBean2.getDomain()).setDetail(readCodeDetailBean2.getDetail());
                                    arrayList.add(data);
                                    arrayList2.add(codes.get(i).getCode());
                                    // success reflects the last code processed, not all codes,
                                    // while status keeps the last error seen.
                                    success = true;
                                } else {
                                    success = false;
                                    status = 306;
                                }
                            } else {
                                success = false;
                                status = 305;
                            }
                        }
                    }
                } else {
                    // A null or empty list leaves success false, so a failure with status 1 is
                    // sent.
                    status = 1;
                }
                Handler handler = protocolSession.handler;
                if (!success) {
                    ReadCodeDetailBean readCodeDetailBean3 = new ReadCodeDetailBean();
                    readCodeDetailBean3.setStatus(status);
                    String json = gson.toJson(readCodeDetailBean3);
                    Message message = new Message();
                    message.obj = json;
                    message.what = 315;
                    handler.sendMessage(message);
                } else {
                    // Each original code, at full length, is paired with every looked-up entry
                    // whose code equals its five-character form. A code listed twice therefore
                    // yields four entries.
                    ArrayList<ReadCodesDefineBean.Data> arrayList3 = new ArrayList<>();
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        String shortCode = str != null && str.length() == 7 ? str.substring(0, 5) : str;
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            if (TextUtils.equals(shortCode, ((ReadCodeDetailBean.Data) arrayList.get(i2)).getCode())) {
                                ReadCodesDefineBean.Data data2 = new ReadCodesDefineBean.Data();
                                data2.setCode(str).setDefine(((ReadCodeDetailBean.Data) arrayList.get(i2)).getDefine()).setDomain(((ReadCodeDetailBean.Data) arrayList.get(i2)).getDomain()).setDetail(((ReadCodeDetailBean.Data) arrayList.get(i2)).getDetail());
                                arrayList3.add(data2);
                            }
                        }
                    }
                    ReadCodesDefineBean readCodesDefineBean = new ReadCodesDefineBean();
                    // Status 0 marks success, and make is echoed back.
                    readCodesDefineBean.setStatus(0).setMake(make).setData(arrayList3);
                    String json2 = gson.toJson(readCodesDefineBean);
                    Message message2 = new Message();
                    message2.obj = json2;
                    // Same what value as the failure path, so receivers tell the outcomes apart
                    // only by status in the JSON.
                    message2.what = 315;
                    handler.sendMessage(message2);
                }
                break;
        }
    }
}
