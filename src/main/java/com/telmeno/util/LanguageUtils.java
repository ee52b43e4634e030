/*
 * Maps the device locale to the app's integer language indices and back to language tags, reads
 * the stored or session language choice, and switches the process locale. getCurrentLanguage turns
 * the default locale into an index, and getFaultLibLanguage turns an index into a tag, with "en"
 * for anything unmapped. setdefaultLanguage changes Locale's default first, so later calls to
 * getCurrentLanguage see the new language.
 */
package com.telmeno.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.clibrary.handler.DeviceSession;
import java.util.Locale;

public class LanguageUtils {
	/**
	 * Unknown codes and a null language leave 0, the same index as English. Portuguese and Chinese
	 * also check the default country: pt with BR gives 15, else 7, and zh with CN gives 16, else
	 * 17. The codes nb, no and nn all give 14.
	 */
	public static int getCurrentLanguage(Context context){
		int languageIndex=0;
		String language = getDefaultLanguage(context);
		if(language == null){
			return languageIndex;
		}
		if(language.equals("en")){
			languageIndex=0;
		}else if(language.equals("ja")){
			languageIndex = 1;
		}else if(language.equals("fr")){
			languageIndex = 2;
		}else if(language.equals("es")){
			languageIndex = 3;
		}else if(language.equals("de")){
			languageIndex = 4;
		}else if(language.equals("ru")){
			languageIndex = 5;
		}else if(language.equals("it")){
			languageIndex = 6;
		}else if(language.equals("pt")){
			if("BR".equals(Locale.getDefault().getCountry())){
				languageIndex = 15;
			}else{
				languageIndex = 7;
			}
		}else if(language.equals("fi")){
			languageIndex = 8;
		}else if(language.equals("pl")){
			languageIndex = 9;
		}else if(language.equals("nl")){
			languageIndex = 10;
		}else if(language.equals("cs")){
			languageIndex = 11;
		}else if(language.equals("da")){
			languageIndex = 12;
		}else if(language.equals("sv")){
			languageIndex = 13;
		}else if(language.equals("nb")||language.equals("no")||language.equals("nn")){
			languageIndex = 14;
		}else if(language.equals("zh")){
			if("CN".equals(Locale.getDefault().getCountry())){
				languageIndex = 16;
			}else{
				languageIndex = 17;
			}
		}else if(language.equals("ko")){
			languageIndex = 18;
		}else if(language.equals("tr")){
			languageIndex = 22;
		}
		return languageIndex;
	}

	/**
	 * The context is unused; the code comes from the JVM default locale, e.g. "en".
	 */
	public static String getDefaultLanguage(Context context) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }

	/**
	 * Indices with no case here, such as 1, 5, 7 and 18 from getCurrentLanguage, fall to the
	 * default and give "en". Index 14 always gives "no", whichever Norwegian code produced it.
	 */
	public static String getFaultLibLanguage(int currentLanguageIndex){
		String value="en";
		switch(currentLanguageIndex){
		case 0:
			value = "en";
			break;
		case 2:
			value = "fr";
			break;
		case 3:
			value = "es";
			break;
		case 4:
			value = "de";
			break;
		case 6:
			value = "it";
			break;
		case 8:
			value = "fi";
			break;
		case 9:
			value = "pl";
			break;
		case 10:
			value = "nl";
			break;
		case 11:
			value = "cs";
			break;
		case 12:
			value = "da";
			break;
		case 13:
			value = "sv";
			break;
		case 14:
			value = "no";
			break;
		case 15:
			value = "pt";
			break;
		case 16:
			value = "zh-Hans";
			break;
		case 17:
			value = "zh-Hant";
			break;
		case 22:
			value = "tr";
			break;
		case -1:
			value = "en";
			break;
		default:
			value = "en";
			break;
		}
		return value;
	}

	/**
	 * Reads the stored index under the key "languageintShow", passing -1 as the default value.
	 */
	public static int getLanguage(Context context){
		int currentLanguage=(Integer) SPUtil.get(context, "languageintShow", -1);
		return currentLanguage;
	}
    /**
     * Collapses DeviceSession.globalLanguage to a smaller set: 16 to 1, 11 to 2, 17 to 3, 22 to 4,
     * and every other value to 0.
     */
    public static int getRealLanguageSetting(){
		int languageIndex=0;
        switch (DeviceSession.globalLanguage) {
            case 16:
                languageIndex = 1;
                break;
            case 17:
                languageIndex = 3;
                break;
            case 22:
                languageIndex = 4;
                break;
            case 11:
                languageIndex = 2;
                break;
            default:
                languageIndex = 0;
                break;
        }
        return languageIndex;
    }
	/**
	 * Sets the JVM default locale, updates the resources' configuration, then stores the tag under
	 * "language". Only a language is set, with no country. Passing zh therefore makes
	 * getCurrentLanguage return 17, because the country is no longer CN.
	 */
	public static void setdefaultLanguage(Context context,String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		config.locale = locale;
		context.getResources().updateConfiguration(config, dm);
		SPUtil.put(context, "language", language);
	}
}
