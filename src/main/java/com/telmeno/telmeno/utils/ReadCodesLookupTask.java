/*
 * Runs one of several unrelated jobs on two untyped arguments, picked by the int type: ViewPager2
 * height or indicator binding, BleScanController start and stop steps, or, by default, a
 * code-detail lookup. The lookup parses a JSON request holding codes and a make, checks each
 * code's shape, fetches each code's detail JSON from the ProtocolSession's DeviceSession, and
 * posts either the combined definitions or a failure status to the session's Handler as message
 * 315. Callers must pass arguments whose runtime classes match the casts of the chosen type, or
 * run throws ClassCastException.
 */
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

public final class ReadCodesLookupTask implements Runnable {
    /**
     * First argument: a ViewPager2, BleScanController or ProtocolSession, depending on type.
     */
    public final Object first;
    public final int type;
    /**
     * Second argument, also cast by type; for the lookup it is the request JSON string.
     */
    public final Object second;

    public ReadCodesLookupTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Unlisted values, including 0, 3 and 4, all fall to the default lookup.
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
            default:
                ProtocolSession protocolSession = (ProtocolSession) this.first;
                Gson gson = protocolSession.gson;
                // The request supplies the code list and the make used for every device lookup.
                ReadCodeDetailBean readCodeDetailBean = gson.fromJson((String) this.second, ReadCodeDetailBean.class);
                ArrayList<ReadCodeDetailBean.Codes> codes = readCodeDetailBean.getCodes();
                int make = readCodeDetailBean.getMake();
                ArrayList<ReadCodeDetailBean.Data> details = new ArrayList<>();
                ArrayList<String> foundCodes = new ArrayList<>();
                // If the code list is null or empty, success stays false and status 1 is posted as
                // the failure.
                int status = 1;
                boolean success = false;
                if (codes != null && codes.size() > 0) {
                    for (int i = 0; i < codes.size(); i++) {
                        String code = codes.get(i).getCode();
                        String trimmed;
                        // A 7-character code is cut to its first five, so P0301AB becomes P0301;
                        // other lengths pass unchanged.
                        if (code == null || code.length() != 7) {
                            trimmed = code;
                        } else {
                            trimmed = code.substring(0, 5);
                        }
                        // Since success is reset here, details already collected are dropped and
                        // only the 304 failure is posted.
                        if (trimmed == null || trimmed.length() != 5) {
                            // A malformed code stops the lookup
                            success = false;
                            status = 304;
                            break;
                        } else {
                            String letter = trimmed.substring(0, 1);
                            String digit1 = trimmed.substring(1, 2);
                            String digit2 = trimmed.substring(2, 3);
                            String digit3 = trimmed.substring(3, 4);
                            String digit4 = trimmed.substring(4, 5);
                            // The first character must be P, C, B, U or D in either case. Failures
                            // 305 and 306 do not stop the loop, so success reflects the last code:
                            // codes X1234 then P0301 succeed with P0301 only, while P0301 then
                            // X1234 fail with 305.
                            if (letter.equals("P") || letter.equals("p") || letter.equals("C") || letter.equals("c") || letter.equals("B") || letter.equals("b") || letter.equals("U") || letter.equals("u") || letter.equals("D") || letter.equals("d")) {
                                // Against a one-character string this matches only a decimal
                                // digit, since the optional sign would need a second character;
                                // other characters must pass Utils.isAtoFHex.
                                Pattern digitPattern = Pattern.compile("^[-+]?[0-9]");
                                if ((digitPattern.matcher(digit1).matches() || Utils.isAtoFHex(digit1)) && ((digitPattern.matcher(digit2).matches() || Utils.isAtoFHex(digit2)) && ((digitPattern.matcher(digit3).matches() || Utils.isAtoFHex(digit3)) && (digitPattern.matcher(digit4).matches() || Utils.isAtoFHex(digit4)))))
                                {
                                    DeviceSession deviceSession = protocolSession.core;
                                    Utils.getPCBUbyte(letter);
                                    Utils.getNumByte(digit1);
                                    Utils.getNumByte(digit2);
                                    Utils.getNumByte(digit3);
                                    Utils.getNumByte(digit4);
                                    // The device session returns the detail as JSON; the make goes
                                    // in both as an int and as a byte from TypeConvert.intToByte.
                                    ReadCodeDetailBean detail = gson.fromJson(deviceSession.lookupCodeDetail(trimmed, make, TypeConvert.intToByte(make)), ReadCodeDetailBean.class);
                                    ReadCodeDetailBean.Data data = new ReadCodeDetailBean.Data();
                                    // Each literal backslash-n pair in the definition becomes a
                                    // real line break; getDefine() must not return null here.
                                    data.setCode(detail.getCode()).setDefine(detail.getDefine().replaceAll("\\\\n", "\n")).setDomain(detail.getDomain()).setDetail(detail.getDetail());
                                    details.add(data);
                                    // The untrimmed input code is kept so the result can report it
                                    // in full.
                                    foundCodes.add(codes.get(i).getCode());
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
                    status = 1;
                }
                Handler handler = protocolSession.handler;
                // Both outcomes reach the same Handler as message 315 and differ only in the JSON
                // body.
                if (!success) {
                    ReadCodeDetailBean failure = new ReadCodeDetailBean();
                    failure.setStatus(status);
                    String json = gson.toJson(failure);
                    Message message = new Message();
                    message.obj = json;
                    message.what = 315;
                    handler.sendMessage(message);
                } else {
                    ArrayList<ReadCodesDefineBean.Data> defines = new ArrayList<>();
                    // Each full input code is paired with every detail whose device-reported code
                    // equals its five-character form; inputs P0301AB and P0301CD with two P0301
                    // details yield four entries, and a detail whose code differs from the trimmed
                    // input yields none.
                    Iterator<String> it = foundCodes.iterator();
                    while (it.hasNext()) {
                        String fullCode = it.next();
                        String shortCode = fullCode != null && fullCode.length() == 7 ? fullCode.substring(0, 5) : fullCode;
                        for (int j = 0; j < details.size(); j++) {
                            if (TextUtils.equals(shortCode, details.get(j).getCode())) {
                                ReadCodesDefineBean.Data define = new ReadCodesDefineBean.Data();
                                define.setCode(fullCode).setDefine(details.get(j).getDefine()).setDomain(details.get(j).getDomain()).setDetail(details.get(j).getDetail());
                                defines.add(define);
                            }
                        }
                    }
                    ReadCodesDefineBean readCodesDefineBean = new ReadCodesDefineBean();
                    // Status 0 marks success and the make is echoed from the request.
                    readCodesDefineBean.setStatus(0).setMake(make).setData(defines);
                    String json = gson.toJson(readCodesDefineBean);
                    Message message = new Message();
                    message.obj = json;
                    message.what = 315;
                    handler.sendMessage(message);
                }
                break;
        }
    }
}
