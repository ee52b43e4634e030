/*
 * Turns each numbered device response into session updates and client reports. ProtocolSession
 * wires handleResponse in as its sessionCallback. Commands 1 to 7 parse JSON replies, store
 * firmware, serial number, fast key, uds, protocol type, ECUs and VIN on the ProtocolSession, and
 * set core.state to choose the next step. Commands 8 to 11 repack readiness and trouble-code
 * replies according to session.step and session.stopped. The handshake ends in a 300 report,
 * posted through session.handler or sent straight to the callback, while the remaining commands
 * pass the raw reply to the callback under a fixed result code.
 */
package app.clibrary.handler;

import android.os.Handler;
import android.os.Message;

import com.telmeno.clibrary.CLibraryForwarder;
import com.telmeno.dal.CommonBean;
import com.telmeno.dal.TroubleCodeAllBean;
import com.telmeno.dal.TroubleCodeItemBean;
import com.telmeno.dal.detail.ReadIMReadinessAll;
import com.telmeno.dal.detail.ReadIMReadinessSinceDtcs;
import com.telmeno.dal.detail.ReadIMReadinessThisDriving;
import com.telmeno.util.LogUtil;
import com.google.gson.JsonObject;

import app.variant.AppVariant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes each device response by command number, either advancing the connection handshake through
 * core.state or forwarding a result code and JSON to the callback.
 */
public final class ResponseDispatcher {
    /**
     * Every read and write goes through this session, so its core, callback, handler and DTC lists
     * must be set before responses arrive.
     */
    public final ProtocolSession session;

    public ResponseDispatcher(ProtocolSession session) {
        this.session = session;
    }

    /**
     * Runs on whichever thread delivers the response, and a cmd with no case is ignored. A
     * handshake reply that is not a JSON object, or that lacks a field read here, throws out of
     * this method, because nothing here catches Gson errors. Each forwardResponse call casts
     * session.callback to CLibraryForwarder, so any other callback type throws ClassCastException.
     */
    public final void handleResponse(int cmd, String result) {
        if (cmd != 15) {
            // Every command except 15 is logged together with its raw response.
            LogUtil.i("cmd:" + cmd + ",response:" + result);
        }
        // Commands 1-7 form the connection handshake; each success selects the next command in core.state
        switch (cmd) {
            case 1:
                JsonObject openObj = session.jsonParser.parse(result).getAsJsonObject();
                int status = openObj.get("status").getAsInt();
                // A non-zero status leaves core.state unchanged and reports nothing.
                if (status == 0) {
                    session.firmwareVersion = openObj.get("firmwareVersion").getAsString();
                    // A special car goes through serial number (2), fast key (3) and possibly step
                    // 4. Otherwise the flow jumps straight to the connection check at 5, so
                    // serialNumber and fastKey keep their earlier values, empty at first.
                    if (openObj.get("isSpeaialCar").getAsBoolean()) {
                        session.core.state = 2;
                    } else {
                        session.core.state = 5;
                    }
                }
                break;

            case 2:
                JsonObject queryBaseObj = session.jsonParser.parse(result).getAsJsonObject();
                // Any other status leaves core.state unchanged.
                if (queryBaseObj.get("status").getAsInt() == 0) {
                    session.serialNumber = queryBaseObj.get("sn").getAsString();
                    session.core.state = 3;
                }
                break;

            case 3:
                // Clearing the flag first means only one step-3 response is diverted to 407, and
                // the next one is parsed as a fast-key reply. This branch leaves core.state as it
                // was.
                if (session.core.rawResponsePending.get()) {
                    // A pending raw request takes this response unparsed
                    session.core.rawResponsePending.set(false);
                    ((CLibraryForwarder) session.callback).forwardResponse(407, result);
                } else {
                    JsonObject queryVinObj = session.jsonParser.parse(result).getAsJsonObject();
                    if (queryVinObj.get("status").getAsInt() == 0) {
                        session.fastKey = queryVinObj.get("fastkey").getAsString();
                        // These three app variants skip step 4 and go straight from the fast key
                        // to the connection check at 5.
                        if (AppVariant.isSuichebaoApp(session.core.context) || AppVariant.isMotophixApp(session.core.context) || AppVariant.isObdmateApp(session.core.context)) {
                            session.core.state = 5;
                        } else {
                            session.core.state = 4;
                        }
                    }
                }
                break;

            case 4:
                JsonObject ocnObj = session.jsonParser.parse(result).getAsJsonObject();
                // On success this step only advances to 5. A non-zero status leaves core.state as
                // it was.
                if (ocnObj.get("status").getAsInt() == 0) {
                    boolean isHasOCN = ocnObj.get("isclosefeed").getAsBoolean();
                    session.core.state = 5;
                }
                break;

            case 5:
                JsonObject queryVolObj = session.jsonParser.parse(result).getAsJsonObject();
                int status2 = queryVolObj.get("status").getAsInt();
                if (status2 == 0) {
                    session.carConnected = queryVolObj.get("isConenctCar").getAsBoolean();
                    // uds and protocolType are optional. When they are absent the session keeps
                    // its earlier values, "" and -1 at first, and those go into every later 300
                    // report.
                    if (queryVolObj.has("uds") && queryVolObj.get("uds") != null) {
                        session.uds = queryVolObj.get("uds").getAsString();
                    }
                    if (queryVolObj.has("protocolType") && queryVolObj.get("protocolType") != null) {
                        session.protocolType = queryVolObj.get("protocolType").getAsInt();
                    }
                    // A connected car leads to step 6. A car that is not connected ends the
                    // handshake: state goes back to 0 and the report carries status 1, even though
                    // the device answered 0.
                    if (session.carConnected) {
                        session.core.state = 6;
                    } else {
                        session.core.state = 0;
                        String callbackStr = "";
                        JSONObject json = new JSONObject();
                        try {
                            json.put("status", 1);
                            json.put("sn", session.serialNumber);
                            json.put("firmwareVersion", session.firmwareVersion);
                            json.put("uds", session.uds);
                            json.put("protocolType", session.protocolType);
                            // A put can throw only on an invalid number. Then callbackStr stays
                            // empty and the 300 message carries an empty string.
                            callbackStr = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This report is posted through session.handler, so the callback runs
                        // later on the handler's looper thread. The failure branch below instead
                        // calls the callback at once on the current thread.
                        Message msg = new Message();
                        msg.what = 300;
                        msg.obj = callbackStr;
                        session.handler.sendMessage(msg);
                    }
                } else {
                    // A failed status is forwarded straight to the callback as 300, without uds or
                    // protocolType, and core.state is left as it was.
                    String callbackStr = "";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", status2);
                        json.put("sn", session.serialNumber);
                        json.put("firmwareVersion", session.firmwareVersion);
                        callbackStr = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((CLibraryForwarder) session.callback).forwardResponse(300, callbackStr);
                }
                break;

            case 6:
                JsonObject feedObj1 = session.jsonParser.parse(result).getAsJsonObject();
                int status3 = feedObj1.get("status").getAsInt();
                if (status3 == 0) {
                    // session.ecus now refers to the same list object as core.ecus, so the ECU
                    // array built at step 7 shows that list as it is at that time.
                    session.ecus = session.core.ecus;
                    int chooseEngine = feedObj1.get("engine").getAsInt();
                    int chooseGearbox = feedObj1.get("gearbox").getAsInt();
                    session.core.state = 7;
                } else {
                    // A failed step 6 resets state to 0 and reports nothing, so the client gets no
                    // 300 message for this failure.
                    session.core.state = 0;
                }
                break;

            case 7:
                JsonObject feedObj2 = session.jsonParser.parse(result).getAsJsonObject();
                int status4 = feedObj2.get("status").getAsInt();
                Handler handler = session.handler;
                // Both branches post message 300 through the handler. Only success adds uds,
                // protocolType and a real VIN. Neither branch changes core.state.
                if (status4 == 0) {
                    // session.vin is stored only on success. The failure branch reports an empty
                    // vin but leaves session.vin unchanged.
                    session.vin = feedObj2.get("vin").getAsString();
                    String callbackStr = "";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", 0);
                        json.put("message", "");
                        json.put("firmwareVersion", session.firmwareVersion);
                        JSONArray ecuArray = new JSONArray();
                        // Each ECU entry is put as it is, so the array holds whatever objects the
                        // shared ecus list contains.
                        for (int i = 0; i < session.ecus.size(); i++) {
                            ecuArray.put(session.ecus.get(i));
                        }
                        json.put("ecus", ecuArray);
                        json.put("vin", session.vin);
                        json.put("sn", session.serialNumber);
                        json.put("fastCode", session.fastKey);
                        json.put("uds", session.uds);
                        json.put("protocolType", session.protocolType);
                        callbackStr = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = callbackStr;
                    handler.sendMessage(msg);
                } else {
                    String callbackStr = "";
                    JSONObject json = new JSONObject();
                    try {
                        // The device's non-zero status goes to the client unchanged. For example,
                        // status 3 yields a 300 report with status 3, an empty vin and the stored
                        // ECUs, serial and fast key.
                        json.put("status", status4);
                        json.put("message", "");
                        json.put("firmwareVersion", session.firmwareVersion);
                        JSONArray ecuArray = new JSONArray();
                        for (int i = 0; i < session.ecus.size(); i++) {
                            ecuArray.put(session.ecus.get(i));
                        }
                        json.put("ecus", ecuArray);
                        json.put("vin", "");
                        json.put("sn", session.serialNumber);
                        json.put("fastCode", session.fastKey);
                        callbackStr = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = callbackStr;
                    handler.sendMessage(msg);
                }
                break;

            case 8:
                // session.step chooses which part of the readiness reply is reported. Any step
                // other than 0 to 2 sends nothing.
                switch (session.step) {
                    case 0:
                        ((CLibraryForwarder) session.callback).forwardResponse(311, result);
                        break;

                    case 1:
                        // The reply is parsed into ReadIMReadinessAll, and only its
                        // sinceDTCsCleared section is copied into a ReadIMReadinessSinceDtcs. The
                        // copy keeps the top-level status, the DTC and MIL fields, and each
                        // entry's status, name and simpleName.
                        ReadIMReadinessAll readiness = session.gson.fromJson(result, ReadIMReadinessAll.class);
                        ReadIMReadinessAll.SinceDTCsClearedBean dtcsClearedBean = readiness.getSinceDTCsCleared();
                        List<ReadIMReadinessAll.SinceDTCsData> dataList = dtcsClearedBean.getData();
                        ReadIMReadinessSinceDtcs dtc = new ReadIMReadinessSinceDtcs();
                        ArrayList<ReadIMReadinessSinceDtcs.SinceDTCsData> datas = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            ReadIMReadinessSinceDtcs.SinceDTCsData data = new ReadIMReadinessSinceDtcs.SinceDTCsData();
                            data.setStatus(dataList.get(i).getStatus())
                                    .setName(dataList.get(i).getName())
                                    .setSimpleName(dataList.get(i).getSimpleName());
                            datas.add(data);
                        }
                        dtc.setStatus(readiness.getStatus())
                                .setDtcCount(dtcsClearedBean.getDtcCount())
                                .setDtcName(dtcsClearedBean.getDtcName())
                                .setMilStatus(dtcsClearedBean.getMilStatus())
                                .setMilName(dtcsClearedBean.getMilName())
                                .setData(datas);
                        // The rebuilt object is reported as JSON under result code 312.
                        String toJsonStr = session.gson.toJson(dtc);
                        ((CLibraryForwarder) session.callback).forwardResponse(312, toJsonStr);
                        break;

                    case 2:
                        // Same rebuild for the thisDrivingCycle section, carrying only the status
                        // and the entries, reported as 313.
                        ReadIMReadinessAll readinessAll = session.gson.fromJson(result, ReadIMReadinessAll.class);
                        ReadIMReadinessAll.ThisDrivingCycleBean drivingCycleBean = readinessAll.getThisDrivingCycle();
                        List<ReadIMReadinessAll.SinceDTCsData> drivingDataList = drivingCycleBean.getData();
                        ReadIMReadinessThisDriving drivingDtc = new ReadIMReadinessThisDriving();
                        ArrayList<ReadIMReadinessThisDriving.SinceDTCsData> drivingDataLs = new ArrayList<>();
                        for (int i = 0; i < drivingDataList.size(); i++) {
                            ReadIMReadinessThisDriving.SinceDTCsData drivingData = new ReadIMReadinessThisDriving.SinceDTCsData();
                            drivingData.setStatus(drivingDataList.get(i).getStatus())
                                    .setName(drivingDataList.get(i).getName())
                                    .setSimpleName(drivingDataList.get(i).getSimpleName());
                            drivingDataLs.add(drivingData);
                        }
                        drivingDtc.setStatus(readinessAll.getStatus())
                                .setData(drivingDataLs);
                        String toJsonDriving = session.gson.toJson(drivingDtc);
                        ((CLibraryForwarder) session.callback).forwardResponse(313, toJsonDriving);
                        break;
                }
                break;

            // With step 0 the three DTC lists are collected in turn (9, 10, 11) and reported together
            case 9:
                // While session.stopped is set, replies to 9 and 10 are dropped with no report and
                // no state change. Command 11 has no such check.
                if (!session.stopped) {
                    List<CommonBean.Code> dtcClearList = session.gson.fromJson(result, CommonBean.class).getCodes().getCodes();
                    // At step 0 the codes are appended to dtcListOne, which must already be a list
                    // because the field has no initial value. State 10 then asks for the next
                    // list, and nothing is reported yet.
                    if (session.step == 0) {
                        for (int i = 0; i < dtcClearList.size(); i++) {
                            TroubleCodeAllBean.Code code = new TroubleCodeAllBean.Code();
                            code.setCode(dtcClearList.get(i).getCode()).setDefine(dtcClearList.get(i).getDefine());
                            session.dtcListOne.add(code);
                        }
                        session.core.state = 10;
                    } else {
                        // At any other step this reply is reported on its own as 303. The JSON is
                        // parsed a second time with JsonParser only to read its status.
                        int parkStatus = session.jsonParser.parse(result).getAsJsonObject().get("status").getAsInt();
                        TroubleCodeItemBean readDtcsClear = new TroubleCodeItemBean();
                        ArrayList<TroubleCodeItemBean.Codes> readDtcsClearList = new ArrayList<>();
                        for (int i = 0; i < dtcClearList.size(); i++) {
                            TroubleCodeItemBean.Codes codes = new TroubleCodeItemBean.Codes();
                            codes.setCode(dtcClearList.get(i).getCode()).setDefine(dtcClearList.get(i).getDefine());
                            readDtcsClearList.add(codes);
                        }
                        readDtcsClear.setStatus(parkStatus).setCodes(readDtcsClearList);
                        String readDtcsClearStr = session.gson.toJson(readDtcsClear);
                        ((CLibraryForwarder) session.callback).forwardResponse(303, readDtcsClearStr);
                    }
                }
                break;

            case 10:
                if (!session.stopped) {
                    List<CommonBean.Code> dtcUpgradeList = session.gson.fromJson(result, CommonBean.class).getCodes().getCodes();
                    // Mirrors command 9 for the second list: step 0 appends to dtcListTwo and
                    // moves on to state 11.
                    if (session.step == 0) {
                        for (int i = 0; i < dtcUpgradeList.size(); i++) {
                            TroubleCodeAllBean.Code code = new TroubleCodeAllBean.Code();
                            code.setCode(dtcUpgradeList.get(i).getCode()).setDefine(dtcUpgradeList.get(i).getDefine());
                            session.dtcListTwo.add(code);
                        }
                        session.core.state = 11;
                    } else {
                        TroubleCodeItemBean readCurrentDtcs = new TroubleCodeItemBean();
                        ArrayList<TroubleCodeItemBean.Codes> readCurrentDtcsList = new ArrayList<>();
                        for (int i = 0; i < dtcUpgradeList.size(); i++) {
                            TroubleCodeItemBean.Codes codes = new TroubleCodeItemBean.Codes();
                            codes.setCode(dtcUpgradeList.get(i).getCode()).setDefine(dtcUpgradeList.get(i).getDefine());
                            readCurrentDtcsList.add(codes);
                        }
                        // The status comes from a separate JsonParser pass over the same reply, as
                        // in command 9.
                        readCurrentDtcs.setStatus(session.jsonParser.parse(result).getAsJsonObject().get("status").getAsInt()).setCodes(readCurrentDtcsList);
                        String readCurrentDtcsStr = session.gson.toJson(readCurrentDtcs);
                        ((CLibraryForwarder) session.callback).forwardResponse(303, readCurrentDtcsStr);
                    }
                }
                break;

            case 11:
                // Unlike 9 and 10, this runs even when session.stopped is set.
                List<CommonBean.Code> readPendingList = session.gson.fromJson(result, CommonBean.class).getCodes().getCodes();
                if (session.step == 0) {
                    // Only this third reply's status becomes the status of the combined report.
                    int allStatus = session.jsonParser.parse(result).getAsJsonObject().get("status").getAsInt();
                    for (int i = 0; i < readPendingList.size(); i++) {
                        TroubleCodeAllBean.Code code = new TroubleCodeAllBean.Code();
                        code.setCode(readPendingList.get(i).getCode()).setDefine(readPendingList.get(i).getDefine());
                        session.dtcListThree.add(code);
                    }
                    // From step 1 on, later 9, 10 and 11 replies are reported one by one as 303
                    // instead of being collected. Readiness replies (8) also switch to the 312
                    // format.
                    session.step = 1;
                    // Example: lists of 2, 0 and 1 codes give a codes field of three arrays
                    // holding 2, 0 and 1 entries, in the order of commands 9, 10 and 11.
                    ArrayList<ArrayList<TroubleCodeAllBean.Code>> codeLists = new ArrayList<>();
                    codeLists.add(session.dtcListOne);
                    codeLists.add(session.dtcListTwo);
                    codeLists.add(session.dtcListThree);
                    TroubleCodeAllBean readPendingDtcs = new TroubleCodeAllBean();
                    readPendingDtcs.setStatus(allStatus);
                    readPendingDtcs.setCodes(codeLists);
                    String readPendingDtcsStr = session.gson.toJson(readPendingDtcs);
                    ((CLibraryForwarder) session.callback).forwardResponse(302, readPendingDtcsStr);
                    // The lists are cleared only after toJson, because readPendingDtcs holds these
                    // same list objects. Clearing them first would send three empty arrays.
                    session.dtcListOne.clear();
                    session.dtcListTwo.clear();
                    session.dtcListThree.clear();
                } else {
                    int itemStatus = session.jsonParser.parse(result).getAsJsonObject().get("status").getAsInt();
                    TroubleCodeItemBean readDtcsClear = new TroubleCodeItemBean();
                    ArrayList<TroubleCodeItemBean.Codes> readDtcsClearList = new ArrayList<>();
                    for (int i = 0; i < readPendingList.size(); i++) {
                        TroubleCodeItemBean.Codes codes = new TroubleCodeItemBean.Codes();
                        codes.setCode(readPendingList.get(i).getCode()).setDefine(readPendingList.get(i).getDefine());
                        readDtcsClearList.add(codes);
                    }
                    readDtcsClear.setStatus(itemStatus).setCodes(readDtcsClearList);
                    String readDtcsClearStr = session.gson.toJson(readDtcsClear);
                    ((CLibraryForwarder) session.callback).forwardResponse(303, readDtcsClearStr);
                }
                break;

            // From here on, each command passes the raw result through unchanged under its own
            // result code, and session state is not touched.
            case 12:
                ((CLibraryForwarder) session.callback).forwardResponse(310, result);
                break;

            case 13:
                ((CLibraryForwarder) session.callback).forwardResponse(104, result);
                break;

            case 14:
                ((CLibraryForwarder) session.callback).forwardResponse(401, result);
                break;

            // This is the command left out of the log at the top, but its result still reaches the
            // callback as 307.
            case 15:
                ((CLibraryForwarder) session.callback).forwardResponse(307, result);
                break;

            case 16:
                ((CLibraryForwarder) session.callback).forwardResponse(306, result);
                break;

            case 17:
                ((CLibraryForwarder) session.callback).forwardResponse(305, result);
                break;

            // Commands 18 and 19 share result code 314, so the client cannot tell them apart by
            // code alone.
            case 18:
                ((CLibraryForwarder) session.callback).forwardResponse(314, result);
                break;

            case 19:
                ((CLibraryForwarder) session.callback).forwardResponse(314, result);
                break;

            case 20:
                ((CLibraryForwarder) session.callback).forwardResponse(318, result);
                break;

            case 21:
                ((CLibraryForwarder) session.callback).forwardResponse(317, result);
                break;

            case 22:
                ((CLibraryForwarder) session.callback).forwardResponse(404, result);
                break;

            case 23:
                ((CLibraryForwarder) session.callback).forwardResponse(405, result);
                break;

            case 24:
                ((CLibraryForwarder) session.callback).forwardResponse(406, result);
                break;

            // Commands 25 and 26 both map to 105, the same sharing as 18 and 19.
            case 25:
                ((CLibraryForwarder) session.callback).forwardResponse(105, result);
                break;

            case 26:
                ((CLibraryForwarder) session.callback).forwardResponse(105, result);
                break;

            case 27:
                ((CLibraryForwarder) session.callback).forwardResponse(402, result);
                break;

            case 28:
                ((CLibraryForwarder) session.callback).forwardResponse(403, result);
                break;

            case 29:
                ((CLibraryForwarder) session.callback).forwardResponse(400, result);
                break;

            case 30:
                ((CLibraryForwarder) session.callback).forwardResponse(102, result);
                break;

            // Commands 31 and 32 map to 309 and 308, in reverse order of their numbers.
            case 31:
                ((CLibraryForwarder) session.callback).forwardResponse(309, result);
                break;

            case 32:
                ((CLibraryForwarder) session.callback).forwardResponse(308, result);
                break;

            case 33:
                ((CLibraryForwarder) session.callback).forwardResponse(106, result);
                break;

            case 34:
                ((CLibraryForwarder) session.callback).forwardResponse(319, result);
                break;

            case 35:
                ((CLibraryForwarder) session.callback).forwardResponse(320, result);
                break;

            // Command 36 maps to 208.
            case 36:
                ((CLibraryForwarder) session.callback).forwardResponse(208, result);
                break;

            case 37:
                ((CLibraryForwarder) session.callback).forwardResponse(107, result);
                break;

            case 38:
                ((CLibraryForwarder) session.callback).forwardResponse(321, result);
                break;

            case 39:
                ((CLibraryForwarder) session.callback).forwardResponse(425, result);
                break;

            // Commands 40 to 43 map to the consecutive codes 411 to 414.
            case 40:
                ((CLibraryForwarder) session.callback).forwardResponse(411, result);
                break;

            case 41:
                ((CLibraryForwarder) session.callback).forwardResponse(412, result);
                break;

            case 42:
                ((CLibraryForwarder) session.callback).forwardResponse(413, result);
                break;

            case 43:
                ((CLibraryForwarder) session.callback).forwardResponse(414, result);
                break;

            case 44:
                ((CLibraryForwarder) session.callback).forwardResponse(325, result);
                break;

            case 45:
                ((CLibraryForwarder) session.callback).forwardResponse(326, result);
                break;

            // Commands 46 and 47 map to 409 and 410. 47 is the highest command handled, and any
            // larger number falls through with no report.
            case 46:
                ((CLibraryForwarder) session.callback).forwardResponse(409, result);
                break;

            case 47:
                ((CLibraryForwarder) session.callback).forwardResponse(410, result);
                break;
        }
    }
}
