/*
 * Turns a ChinaCheckReportL into the parameters of an INSERT OR REPLACE on china_check_report_db.
 * EntityInsertionAdapter prepares createQuery's statement and calls bind for each entity. bind
 * fills the 26 placeholders in column-list order, using the converters held by the owning
 * ChinaCheckReportLDao_Impl for the object-valued columns.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL;

class ChinaCheckReportLInsertionAdapter extends EntityInsertionAdapter<ChinaCheckReportL> {
    /**
     * Needed only to reach the shared converter instances; the adapter keeps no other state.
     */
    public final ChinaCheckReportLDao_Impl daoImpl;

    public ChinaCheckReportLInsertionAdapter(ChinaCheckReportLDao_Impl daoImpl, DBFactory_Impl __db) {
        super(__db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores NULL rather than 0 in id. With OR REPLACE, an id that already
        // exists, such as 12, replaces the row with that id instead of raising a conflict error.
        return "INSERT OR REPLACE INTO `china_check_report_db` (`id`,`reportName`,`bluetoothDevices`,`vehicleId`,`maker`,`realResult`,`vinSupport`,`vinNum`,`cidcvnSupport`,`onlycvnSupport`,`mode09Bean`,`obdFaultIndicator`,`obdCommonState`,`notStartCar`,`codeNum`,`imstateNum`,`imstateNumStr`,`milDistance`,`troubleCodeAllBean`,`troubleCodeDetails`,`sinceDTCsClearedBean`,`dispositionState`,`ecuId`,`reportEcuId`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChinaCheckReportL value) {
        // Placeholder numbers follow the column list in createQuery, so adding or reordering a
        // column means renumbering every later bind.
        stmt.bindLong(1, value.getId());
        if (value.getReportName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportName());
        }
        // The converter, not this method, decides how a BluetoothDevices value is stored; only a
        // null string returned by the converter becomes SQL NULL.
        final String _tmp = daoImpl.__stringDevicesConverters.devicesToString(value.getBluetoothDevices());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // vehicleId is a boxed Long, so null is kept as SQL NULL instead of 0.
        if (value.getVehicleId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getVehicleId());
        }
        if (value.getMaker() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMaker());
        }
        // Primitive int fields are bound directly with bindLong and are never NULL.
        stmt.bindLong(6, value.getRealResult());
        stmt.bindLong(7, value.getVinSupport());
        if (value.getVinNum() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVinNum());
        }
        stmt.bindLong(9, value.getCidcvnSupport());
        stmt.bindLong(10, value.getOnlycvnSupport());
        final String _tmp_1 = daoImpl.__stringMode09Converters.mode09BeanToString(value.getMode09Bean());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindLong(12, value.getObdFaultIndicator());
        stmt.bindLong(13, value.getObdCommonState());
        stmt.bindLong(14, value.getNotStartCar());
        stmt.bindLong(15, value.getCodeNum());
        stmt.bindLong(16, value.getImstateNum());
        if (value.getImstateNumStr() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getImstateNumStr());
        }
        stmt.bindString(18, value.getMilDistance());
        final String _tmp_2 = daoImpl.__stringTroubleCodeAllConverters.troubleCodeAllBeanToString(value.getTroubleCodeAllBean());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        // The full trouble-code detail list goes into this single column as one string.
        final String _tmp_3 = daoImpl.__stringReadCodesDefineConverters.readCodesDefineToString(value.getTroubleCodeDetails());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4 = daoImpl.__stringSinceDTCsClearedConverters.sinceDTCsClearedBeanToString(value.getSinceDTCsClearedBean());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        stmt.bindLong(22, value.getDispositionState());
        if (value.getEcuId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEcuId());
        }
        if (value.getReportEcuId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getReportEcuId());
        }
        if (value.getCreationTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreationTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUpdateTime());
        }
    }
}
