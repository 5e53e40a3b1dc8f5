// Stands in for the ConnectMe SDK's agency configuration builder.
package me.connect.sdk.java;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencyConfig {
    public static String setConfigParameters(String agencyConfig, String walletName, String walletKey,
                                             String walletPath, String protocolType) throws JSONException {
        return new JSONObject(agencyConfig).put("wallet_name", walletName).put("wallet_key", walletKey)
                .put("wallet_path", walletPath).put("protocol_type", protocolType).toString();
    }
}
