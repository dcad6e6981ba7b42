/*
 * Maps two-character country codes to continent names through one static map, filled once when the
 * class loads. fromLocation is the only read path: it checks for null and for the key before
 * reading, and it returns null for any code without an entry. The values are seven continent names
 * written in upper case with underscores, plus "--" for a few special codes. Callers must handle
 * null and "--" as two separate non-continent results.
 */
package com.norrolio.location;

import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

public class Continents {
	/**
	 * Shared by every caller and never replaced. It must be declared before the static block,
	 * because static initializers run in source order and init would otherwise see a null map.
	 */
	private static StringStringMap mCountryToContinents = new StringStringMap (MemorySupport.StringMemory);
	
	static {
		// Runs once per class load, before any call to fromLocation can reach the map.
		init();
	}
	
	/**
	 * Returns null for a null code, and for any code not added in init.
	 */
	public static String fromLocation(String countryCode) {
		String ret = null;
		// The null test comes first so that null never reaches containsKey. Matching is exact, so
		// fromLocation("GB") gives "EUROPE" but "gb" gives null.
		if (countryCode != null && mCountryToContinents.containsKey(countryCode)) {
				ret = mCountryToContinents.get(countryCode);
		}
		
		return ret;
	}
	
	/**
	 * Entries are listed alphabetically by code, which keeps new rows easy to place and duplicates
	 * easy to spot. Each value must be one of the names already used, since callers may compare
	 * against them.
	 */
	private static void init() {
		// A1, A2 and O1 are the only keys mapped to "--" rather than to a continent name, so
		// callers get a non-null value that is not a continent.
		mCountryToContinents.put("A1", "--");
		mCountryToContinents.put("A2", "--");
		mCountryToContinents.put("AD", "EUROPE");
		mCountryToContinents.put("AE", "ASIA");
		mCountryToContinents.put("AF", "ASIA");
		mCountryToContinents.put("AG", "NORTH_AMERICA");
		mCountryToContinents.put("AI", "NORTH_AMERICA");
		mCountryToContinents.put("AL", "EUROPE");
		mCountryToContinents.put("AM", "ASIA");
		mCountryToContinents.put("AN", "NORTH_AMERICA");
		mCountryToContinents.put("AO", "AFRICA");
		// AP is a two-letter key here like any country code, so fromLocation("AP") returns "ASIA".
		mCountryToContinents.put("AP", "ASIA");
		// ANTARCTICA is used by AQ, BV, GS, HM and TF only.
		mCountryToContinents.put("AQ", "ANTARCTICA");
		mCountryToContinents.put("AR", "SOUTH_AMERICA");
		mCountryToContinents.put("AS", "OCEANIA");
		mCountryToContinents.put("AT", "EUROPE");
		mCountryToContinents.put("AU", "OCEANIA");
		mCountryToContinents.put("AW", "NORTH_AMERICA");
		mCountryToContinents.put("AX", "EUROPE");
		mCountryToContinents.put("AZ", "ASIA");
		mCountryToContinents.put("BA", "EUROPE");
		mCountryToContinents.put("BB", "NORTH_AMERICA");
		mCountryToContinents.put("BD", "ASIA");
		mCountryToContinents.put("BE", "EUROPE");
		mCountryToContinents.put("BF", "AFRICA");
		mCountryToContinents.put("BG", "EUROPE");
		mCountryToContinents.put("BH", "ASIA");
		mCountryToContinents.put("BI", "AFRICA");
		mCountryToContinents.put("BJ", "AFRICA");
		mCountryToContinents.put("BL", "NORTH_AMERICA");
		mCountryToContinents.put("BM", "NORTH_AMERICA");
		mCountryToContinents.put("BN", "ASIA");
		mCountryToContinents.put("BO", "SOUTH_AMERICA");
		mCountryToContinents.put("BR", "SOUTH_AMERICA");
		mCountryToContinents.put("BS", "NORTH_AMERICA");
		mCountryToContinents.put("BT", "ASIA");
		mCountryToContinents.put("BV", "ANTARCTICA");
		mCountryToContinents.put("BW", "AFRICA");
		mCountryToContinents.put("BY", "EUROPE");
		mCountryToContinents.put("BZ", "NORTH_AMERICA");
		mCountryToContinents.put("CA", "NORTH_AMERICA");
		mCountryToContinents.put("CC", "ASIA");
		mCountryToContinents.put("CD", "AFRICA");
		mCountryToContinents.put("CF", "AFRICA");
		mCountryToContinents.put("CG", "AFRICA");
		mCountryToContinents.put("CH", "EUROPE");
		mCountryToContinents.put("CI", "AFRICA");
		mCountryToContinents.put("CK", "OCEANIA");
		mCountryToContinents.put("CL", "SOUTH_AMERICA");
		mCountryToContinents.put("CM", "AFRICA");
		mCountryToContinents.put("CN", "ASIA");
		mCountryToContinents.put("CO", "SOUTH_AMERICA");
		mCountryToContinents.put("CR", "NORTH_AMERICA");
		mCountryToContinents.put("CU", "NORTH_AMERICA");
		mCountryToContinents.put("CV", "AFRICA");
		mCountryToContinents.put("CX", "ASIA");
		mCountryToContinents.put("CY", "ASIA");
		mCountryToContinents.put("CZ", "EUROPE");
		mCountryToContinents.put("DE", "EUROPE");
		mCountryToContinents.put("DJ", "AFRICA");
		mCountryToContinents.put("DK", "EUROPE");
		mCountryToContinents.put("DM", "NORTH_AMERICA");
		mCountryToContinents.put("DO", "NORTH_AMERICA");
		mCountryToContinents.put("DZ", "AFRICA");
		mCountryToContinents.put("EC", "SOUTH_AMERICA");
		mCountryToContinents.put("EE", "EUROPE");
		mCountryToContinents.put("EG", "AFRICA");
		mCountryToContinents.put("EH", "AFRICA");
		mCountryToContinents.put("ER", "AFRICA");
		mCountryToContinents.put("ES", "EUROPE");
		mCountryToContinents.put("ET", "AFRICA");
		// EU is stored as its own key, so fromLocation("EU") gives "EUROPE" even though it is not
		// one of the other country entries.
		mCountryToContinents.put("EU", "EUROPE");
		mCountryToContinents.put("FI", "EUROPE");
		mCountryToContinents.put("FJ", "OCEANIA");
		mCountryToContinents.put("FK", "SOUTH_AMERICA");
		mCountryToContinents.put("FM", "OCEANIA");
		mCountryToContinents.put("FO", "EUROPE");
		mCountryToContinents.put("FR", "EUROPE");
		// FX is stored separately from FR, and both map to "EUROPE".
		mCountryToContinents.put("FX", "EUROPE");
		mCountryToContinents.put("GA", "AFRICA");
		mCountryToContinents.put("GB", "EUROPE");
		mCountryToContinents.put("GD", "NORTH_AMERICA");
		mCountryToContinents.put("GE", "ASIA");
		mCountryToContinents.put("GF", "SOUTH_AMERICA");
		mCountryToContinents.put("GG", "EUROPE");
		mCountryToContinents.put("GH", "AFRICA");
		mCountryToContinents.put("GI", "EUROPE");
		mCountryToContinents.put("GL", "NORTH_AMERICA");
		mCountryToContinents.put("GM", "AFRICA");
		mCountryToContinents.put("GN", "AFRICA");
		mCountryToContinents.put("GP", "NORTH_AMERICA");
		mCountryToContinents.put("GQ", "AFRICA");
		mCountryToContinents.put("GR", "EUROPE");
		mCountryToContinents.put("GS", "ANTARCTICA");
		mCountryToContinents.put("GT", "NORTH_AMERICA");
		mCountryToContinents.put("GU", "OCEANIA");
		mCountryToContinents.put("GW", "AFRICA");
		mCountryToContinents.put("GY", "SOUTH_AMERICA");
		mCountryToContinents.put("HK", "ASIA");
		mCountryToContinents.put("HM", "ANTARCTICA");
		mCountryToContinents.put("HN", "NORTH_AMERICA");
		mCountryToContinents.put("HR", "EUROPE");
		mCountryToContinents.put("HT", "NORTH_AMERICA");
		mCountryToContinents.put("HU", "EUROPE");
		mCountryToContinents.put("ID", "ASIA");
		mCountryToContinents.put("IE", "EUROPE");
		mCountryToContinents.put("IL", "ASIA");
		mCountryToContinents.put("IM", "EUROPE");
		mCountryToContinents.put("IN", "ASIA");
		mCountryToContinents.put("IO", "ASIA");
		mCountryToContinents.put("IQ", "ASIA");
		mCountryToContinents.put("IR", "ASIA");
		mCountryToContinents.put("IS", "EUROPE");
		mCountryToContinents.put("IT", "EUROPE");
		mCountryToContinents.put("JE", "EUROPE");
		mCountryToContinents.put("JM", "NORTH_AMERICA");
		mCountryToContinents.put("JO", "ASIA");
		mCountryToContinents.put("JP", "ASIA");
		mCountryToContinents.put("KE", "AFRICA");
		mCountryToContinents.put("KG", "ASIA");
		mCountryToContinents.put("KH", "ASIA");
		mCountryToContinents.put("KI", "OCEANIA");
		mCountryToContinents.put("KM", "AFRICA");
		mCountryToContinents.put("KN", "NORTH_AMERICA");
		mCountryToContinents.put("KP", "ASIA");
		mCountryToContinents.put("KR", "ASIA");
		mCountryToContinents.put("KW", "ASIA");
		mCountryToContinents.put("KY", "NORTH_AMERICA");
		mCountryToContinents.put("KZ", "ASIA");
		mCountryToContinents.put("LA", "ASIA");
		mCountryToContinents.put("LB", "ASIA");
		mCountryToContinents.put("LC", "NORTH_AMERICA");
		mCountryToContinents.put("LI", "EUROPE");
		mCountryToContinents.put("LK", "ASIA");
		mCountryToContinents.put("LR", "AFRICA");
		mCountryToContinents.put("LS", "AFRICA");
		mCountryToContinents.put("LT", "EUROPE");
		mCountryToContinents.put("LU", "EUROPE");
		mCountryToContinents.put("LV", "EUROPE");
		mCountryToContinents.put("LY", "AFRICA");
		mCountryToContinents.put("MA", "AFRICA");
		mCountryToContinents.put("MC", "EUROPE");
		mCountryToContinents.put("MD", "EUROPE");
		mCountryToContinents.put("ME", "EUROPE");
		mCountryToContinents.put("MF", "NORTH_AMERICA");
		mCountryToContinents.put("MG", "AFRICA");
		mCountryToContinents.put("MH", "OCEANIA");
		mCountryToContinents.put("MK", "EUROPE");
		mCountryToContinents.put("ML", "AFRICA");
		mCountryToContinents.put("MM", "ASIA");
		mCountryToContinents.put("MN", "ASIA");
		mCountryToContinents.put("MO", "ASIA");
		mCountryToContinents.put("MP", "OCEANIA");
		mCountryToContinents.put("MQ", "NORTH_AMERICA");
		mCountryToContinents.put("MR", "AFRICA");
		mCountryToContinents.put("MS", "NORTH_AMERICA");
		mCountryToContinents.put("MT", "EUROPE");
		mCountryToContinents.put("MU", "AFRICA");
		mCountryToContinents.put("MV", "ASIA");
		mCountryToContinents.put("MW", "AFRICA");
		mCountryToContinents.put("MX", "NORTH_AMERICA");
		mCountryToContinents.put("MY", "ASIA");
		mCountryToContinents.put("MZ", "AFRICA");
		mCountryToContinents.put("NA", "AFRICA");
		mCountryToContinents.put("NC", "OCEANIA");
		mCountryToContinents.put("NE", "AFRICA");
		mCountryToContinents.put("NF", "OCEANIA");
		mCountryToContinents.put("NG", "AFRICA");
		mCountryToContinents.put("NI", "NORTH_AMERICA");
		mCountryToContinents.put("NL", "EUROPE");
		mCountryToContinents.put("NO", "EUROPE");
		mCountryToContinents.put("NP", "ASIA");
		mCountryToContinents.put("NR", "OCEANIA");
		mCountryToContinents.put("NU", "OCEANIA");
		mCountryToContinents.put("NZ", "OCEANIA");
		// O1 is placed by its text order, between NZ and OM, because digits sort before letters.
		mCountryToContinents.put("O1", "--");
		mCountryToContinents.put("OM", "ASIA");
		mCountryToContinents.put("PA", "NORTH_AMERICA");
		mCountryToContinents.put("PE", "SOUTH_AMERICA");
		mCountryToContinents.put("PF", "OCEANIA");
		mCountryToContinents.put("PG", "OCEANIA");
		mCountryToContinents.put("PH", "ASIA");
		mCountryToContinents.put("PK", "ASIA");
		mCountryToContinents.put("PL", "EUROPE");
		mCountryToContinents.put("PM", "NORTH_AMERICA");
		mCountryToContinents.put("PN", "OCEANIA");
		mCountryToContinents.put("PR", "NORTH_AMERICA");
		mCountryToContinents.put("PS", "ASIA");
		mCountryToContinents.put("PT", "EUROPE");
		mCountryToContinents.put("PW", "OCEANIA");
		mCountryToContinents.put("PY", "SOUTH_AMERICA");
		mCountryToContinents.put("QA", "ASIA");
		mCountryToContinents.put("RE", "AFRICA");
		mCountryToContinents.put("RO", "EUROPE");
		mCountryToContinents.put("RS", "EUROPE");
		mCountryToContinents.put("RU", "EUROPE");
		mCountryToContinents.put("RW", "AFRICA");
		mCountryToContinents.put("SA", "ASIA");
		mCountryToContinents.put("SB", "OCEANIA");
		mCountryToContinents.put("SC", "AFRICA");
		mCountryToContinents.put("SD", "AFRICA");
		mCountryToContinents.put("SE", "EUROPE");
		mCountryToContinents.put("SG", "ASIA");
		mCountryToContinents.put("SH", "AFRICA");
		mCountryToContinents.put("SI", "EUROPE");
		mCountryToContinents.put("SJ", "EUROPE");
		mCountryToContinents.put("SK", "EUROPE");
		mCountryToContinents.put("SL", "AFRICA");
		mCountryToContinents.put("SM", "EUROPE");
		mCountryToContinents.put("SN", "AFRICA");
		mCountryToContinents.put("SO", "AFRICA");
		mCountryToContinents.put("SR", "SOUTH_AMERICA");
		mCountryToContinents.put("ST", "AFRICA");
		mCountryToContinents.put("SV", "NORTH_AMERICA");
		mCountryToContinents.put("SY", "ASIA");
		mCountryToContinents.put("SZ", "AFRICA");
		mCountryToContinents.put("TC", "NORTH_AMERICA");
		mCountryToContinents.put("TD", "AFRICA");
		mCountryToContinents.put("TF", "ANTARCTICA");
		mCountryToContinents.put("TG", "AFRICA");
		mCountryToContinents.put("TH", "ASIA");
		mCountryToContinents.put("TJ", "ASIA");
		mCountryToContinents.put("TK", "OCEANIA");
		mCountryToContinents.put("TL", "ASIA");
		mCountryToContinents.put("TM", "ASIA");
		mCountryToContinents.put("TN", "AFRICA");
		mCountryToContinents.put("TO", "OCEANIA");
		mCountryToContinents.put("TR", "EUROPE");
		mCountryToContinents.put("TT", "NORTH_AMERICA");
		mCountryToContinents.put("TV", "OCEANIA");
		mCountryToContinents.put("TW", "ASIA");
		mCountryToContinents.put("TZ", "AFRICA");
		mCountryToContinents.put("UA", "EUROPE");
		mCountryToContinents.put("UG", "AFRICA");
		mCountryToContinents.put("UM", "OCEANIA");
		// As a traced example, fromLocation("US") passes the null and key checks and returns
		// "NORTH_AMERICA".
		mCountryToContinents.put("US", "NORTH_AMERICA");
		mCountryToContinents.put("UY", "SOUTH_AMERICA");
		mCountryToContinents.put("UZ", "ASIA");
		mCountryToContinents.put("VA", "EUROPE");
		mCountryToContinents.put("VC", "NORTH_AMERICA");
		mCountryToContinents.put("VE", "SOUTH_AMERICA");
		mCountryToContinents.put("VG", "NORTH_AMERICA");
		mCountryToContinents.put("VI", "NORTH_AMERICA");
		mCountryToContinents.put("VN", "ASIA");
		mCountryToContinents.put("VU", "OCEANIA");
		mCountryToContinents.put("WF", "OCEANIA");
		mCountryToContinents.put("WS", "OCEANIA");
		mCountryToContinents.put("YE", "ASIA");
		mCountryToContinents.put("YT", "AFRICA");
		mCountryToContinents.put("ZA", "AFRICA");
		mCountryToContinents.put("ZM", "AFRICA");
		// This is the last entry, and no fallback is added after it. Any code not listed above
		// makes fromLocation return null, never "--".
		mCountryToContinents.put("ZW", "AFRICA");
	}
}
