/*
 * Lists the states a Bluetooth device connection can report, each pairing a Chinese display
 * message with a numeric status taken from shared constants. Entries run from permission and
 * service checks, through device connection, reading device info, connecting to the car and VIN
 * handling, to disconnect and full success.
 */
package com.telmeno.telmeno.common.devices.params

 /**
  * status falls back to 0 when an entry omits it, though every entry here passes one.
  */
 enum class BluetoothConnectState(val msg:String, val status:Int=0) {

//	--------------------------权限相关-----------------------------------

	
	NO_LOCATION_PERMISSION("没有定位权限", PERMISSION_STATE21),
	NO_LOCATION_SERVICE("没有打开定位服务", PERMISSION_STATE23),
	NO_OPEN_BLUETOOTH("没有打开蓝牙服务", PERMISSION_STATE25),
	NO_BLUETOOTH_PERMISSION("没有蓝牙权限", PERMISSION_STATE27),
	
//	----------------------------------蓝牙连接过程状态相关-------------------------------
	
	WAITING_CONNECT_STATE("等待连接设备", BLUETOOTH_CONNECT_STATE41),
	
	JOG_CONNECTING_STATE("手动连接设备", BLUETOOTH_CONNECT_STATE42),
	
	CONNECTING_STATE("正在连接设备", BLUETOOTH_CONNECT_STATE43),
	
	BT_WEAK_SIGNAL_STATE("蓝牙信号弱", BLUETOOTH_CONNECT_STATE44),
	
	NO_DEVICE_DETECTED_STATE("未检测到设备", BLUETOOTH_CONNECT_STATE45),
	
	CONNECT_DEVICE_FAIL_STATE("设备连接失败", BLUETOOTH_CONNECT_STATE46),
	
	PLEASE_PAIR_FIRST_STATE("请先配对", BLUETOOTH_CONNECT_STATE47),
	
	CONNECT_DEVICE_SUCCESS_STATE("连接设备成功", BLUETOOTH_CONNECT_STATE48),
	
//	--------------------------------设备信息获取相关-----------------------------------
	
	GET_CAR_INFO_SUCCESS_STATE("获取设备信息成功", BLUETOOTH_CONNECT_STATE49),
	
	NO_CAR_INFO_SUCCESS_STATE("获取设备信息失败", BLUETOOTH_CONNECT_STATE50),
	
	START_CONNECT_CAR_STATE("开始连接汽车", BLUETOOTH_CONNECT_STATE51),
	
	CONNECT_CAR_SUCCESS_STATE("连接汽车成功", BLUETOOTH_CONNECT_STATE52),
	
	NO_CAR_SUCCESS_STATE("连接汽车失败", BLUETOOTH_CONNECT_STATE53),
	
	UNIDENTIFIED_VIN_STATE("未识别到VIN", BLUETOOTH_CONNECT_STATE54),

	/**
	 * Declared before VIN_PARSE_VEHICLE_INFO_STATE although its status constant ends in 59, so
	 * code ordering by ordinal and code ordering by status put it in different places.
	 */
	SELECT_ECU("选择ECU", BLUETOOTH_CONNECT_STATE59),
	
	VIN_PARSE_VEHICLE_INFO_STATE("识别到VIN,解析车辆信息", BLUETOOTH_CONNECT_STATE55),

//	--------------------------连接完成-----------------------------------
	
	DISCONNECT_STATE("断开连接", BLUETOOTH_CONNECT_STATE56),

	/**
	 * Declared last, so it has the highest ordinal.
	 */
	PERMIT_ALL("蓝牙连接全部成功！", BLUETOOTH_CONNECT_STATE57)

 }
