/*
 * Reads app settings stored in shared preferences as a JSON list of key-value beans and caches the
 * parsed list in a static field. It also picks a payment type code from two switch keys.
 */
package app.helpers;

import com.soltenor.zaya.zaya.purchase.data.ConfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class PayConfig {

    /**
     * Null until a parse succeeds; this class never reloads it once set, so later changes to the
     * stored settings are not seen.
     */
    public static List<ConfigBean<String>> configs;

    public static int getPayType(){
        // The shareitpay switch is checked first: with both switches "1" the result is 6, with
        // only dockpay_switch "1" it is 4, and otherwise it is 6.
        if("1".equals(getConfigValue("shareitpay_switch"))){
            return 6;
        }else if("1".equals(getConfigValue("dockpay_switch"))){
            return 4;
        }
        return 6;
    }


    // Loads the stored app config on first lookup, then searches it by key
    public static String getConfigValue(String key){
        if(configs == null){
            String configString = SpUtils.getString(AppContextHolder.getContext(), "AppConfig", "");
            Type type = new TypeToken<List<ConfigBean<String>>>(){}.getType();
            configs = new Gson().fromJson(configString, type);
            if(configs == null){
                return "";
            }
            for(int i = 0; i < configs.size(); i++){
                if(configs.get(i).getKey().equals(key)){
                    return configs.get(i).getValue();
                }
            }
        } else{
            for(int i = 0; i < configs.size(); i++){
                if(configs.get(i).getKey().equals(key)){
                    return configs.get(i).getValue();
                }
            }
        }
        return "";
    }
}
