package com.telmeno.util;

/**
 * Static conversion helpers. Each pair of inverse functions shares one constant, so a round trip
 * returns the input up to floating-point rounding.
 */
public class UnitConvert {
	public static final int UNIT_SYSTEM_METRIC = 0, UNIT_SYSTEM_ENGLISH = 1;// 公制|英制

	public static final int UNIT_GALLON_UK = 0, UNIT_GALLON_US = 1;// 英加仑|美加仑

	public static double fts2ToMs2(double value) {// 加速度 ft/s^2-->m/s^2
		// Same factor as ftToM: the time unit is unchanged, so only the length part converts.
		return value / 3.2808399;
	}

	public static double fToC(double value) {// 温度 ℉-->℃
		// Subtract the offset before scaling; e.g. 212 ℉ → 180 / 1.8 = 100 ℃.
		return (value - 32) / 1.8;
	}

	public static double ftToM(double value) {// 英制长度 ft-->m
		return value / 3.2808399;
	}

	public static double galToLUK(double value) {// 英加仑-->升
		return value * 4.546092;
	}

	public static double galToLUS(double value) {// 美加仑-->升
		return value * 3.785412;
	}

	public static double gsToLbmin(double value) {// 燃油流速 g/s-->lb/min
		return value / 7.55987;
	}

	public static double hpToPs(double value) {// 功率 hp-->ps
		// Ratio of two rounded factors; e.g. 100 hp → 101.49 ps. psToHp applies the inverse ratio.
		return value * 1.36 / 1.34;
	}

	public static double inH2OToPa(double value) {// 压力 inH2O-->PA
		return value / 0.0040146;
	}

	public static double inHgToKPa(double value) {// 压力 inHg-->KPa
		return value / 0.2952999;
	}

	public static double kgToLbs(double value) {// 重量/质量 KG-->lbs
		return value / 0.4536;
	}

	public static double kmhToMph(double value) {// 车速 km/h-->mph
		return value / 1.6093;
	}

	public static double kmhToMs(double value) {// 车速 km/h-->m/s
		// E.g. 36 km/h → 36000 / 3600 = 10 m/s.
		return value * 1000 / 3600;
	}

	public static double kmToMile(double value) {// 英制里程 km-->mile
		return value / 1.6093;
	}

	public static double kPaToInHg(double value) {// 压力 KPa-->inHg
		return value * 0.2952999;
	}

	public static double kPaToPsi(double value) {// 压力 KPa-->psi
		return value / 6.895;
	}

	public static double l100kmToMpgUK(double value) {// 平均燃油消耗 L/100km-->mpg
		return 282.35 / value;
	}

	public static double l100kmToMpgUS(double value) {// 平均燃油消耗 L/100km-->mpg
		return 235 / value;
	}

	public static double lbftToNm(double value) {// 扭矩 lb*ft-->N*m
		return value * 1.354948;
	}

	public static double lbminToGs(double value) {// 燃油流速 lb/min-->g/s
		return value * 7.55987;
	}

	public static double lbminToLhr(double value) {// 燃油流速 (柴油) lb/min-->L/h
		// Multiply, then divide by 3600; lhrToLbmin undoes both steps in reverse order.
		return value * 951.0193885 / 3600;
	}

	public static double lbsToKg(double value) {// 重量/质量 lbs-->KG
		return value * 0.4536;
	}

	public static double lhrToLbmin(double value) {// 柴油发动机-->燃油流速 L/h-->lb/min
		return value * 3600 / 951.0193885;
	}

	public static double lToGalUK(double value) {// 升-->英加仑
		return value / 4.546092;
	}

	public static double lToGalUS(double value) {// 升-->美加仑
		return value / 3.785412;
	}

	public static double lwToW(double value) { // 瞬时功率LW-->W
		return value * 1000;
	}

	public static double cToF(double value) {// 温度 ℃-->℉
		// Scale before adding the offset; e.g. 100 ℃ → 180 + 32 = 212 ℉.
		return value * 1.8 + 32;
	}

	public static double mToFt(double value) {// 英制长度 m-->ft
		return value * 3.2808399;
	}

	public static double mileToKm(double value) {// 英制里程 mile-->km
		return value * 1.6093;
	}

	public static double mpgToL100kmUK(double value) {// 平均燃油消耗 mpg-->L/100km
		return 282.35 / value;
	}

	public static double mpgToL100kmUS(double value) {// 平均燃油消耗 mpg-->L/100km
		return 235 / value;
	}

	public static double mphToKmh(double value) {// 车速 mph-->km/h
		return value * 1.6093;
	}

	public static double ms2ToFts2(double value) {// 加速度 m/s^2-->ft/s^2
		return value * 3.2808399;
	}

	public static double msToKmh(double value) {// 车速 m/s-->km/h
		return value * 3600 / 1000;
	}

	public static double nmToLbft(double value) {// 扭矩 N*m-->lb*ft
		return value / 1.354948;
	}

	public static double paToInH2O(double value) {// 压力 PA-->inH2O
		return value * 0.0040146;
	}

	public static double psiToKpa(double value) {// 压力 psi-->KPa
		return value * 6.895;
	}

	public static double psToHp(double value) {// 功率 ps-->hp
		return value * 1.34 / 1.36;
	}

	public static double revkmToRevmile(double value) {// 转速 rev/km-->revs/mile
		// A per-distance count grows with the distance, so a mile holds more revolutions; e.g.
		// 1000 rev/km → 1609.3 rev/mile.
		return value * 1.6093;
	}

	public static double revmileToRevkm(double value) {// 转速 revs/mile-->rev/km
		return value / 1.6093;
	}

	public static double tTolt(double value) {// 重量 t-->lt
		return value * 0.9842065;
	}

	public static double ltTot(double value) {// 重量 lt-->t
		return value / 0.9842065;
	}

	public static double wToKw(double value) {// 瞬时功率 w-->kw
		return value / 1000;
	}
}
