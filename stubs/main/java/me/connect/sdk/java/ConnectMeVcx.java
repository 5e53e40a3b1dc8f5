// Stands in for the ConnectMe SDK over the native credential library: the wallet is a JSON file in the app's
// files dir, and the cloud agency is reached over HTTP at the configured agency_url (the replacement server's /agency/ when iata.base.url is set).
package me.connect.sdk.java;

import android.content.Context;

import com.evernym.sdk.vcx.ErrorCode;
import com.evernym.sdk.vcx.NoAgentInfoException;
import com.evernym.sdk.vcx.ParamGuard;
import com.evernym.sdk.vcx.StringUtils;
import com.evernym.sdk.vcx.VcxException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.connect.sdk.java.message.MessageState;
import me.connect.sdk.java.message.MessageStatusType;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectMeVcx {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "connectme");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String agencyUrl;
    private static File walletFile;
    private static JSONObject wallet;

    public static class ConnectMeConfig {
        final Context context;
        final String agencyConfig;
        final String walletName;
        final String provisionToken;

        /**
         * Only the context, agency config, wallet name and provision token are kept; genesisPool,
         * genesisPoolResId and logMaxSize are ignored, so this stub sets up no ledger pool,
         * whereas the SDK uses the genesis pool data to connect to the ledger.
         */
        public ConnectMeConfig(Context context, String genesisPool, int genesisPoolResId, String agencyConfig,
                               String walletName, int logMaxSize, String provisionToken) {
            this.context = context;
            this.agencyConfig = agencyConfig;
            this.walletName = walletName;
            this.provisionToken = provisionToken;
        }
    }

    public static CompletableFuture<Void> init(ConnectMeConfig config) {
        return async(() -> {
            if (config == null || StringUtils.isNullOrWhiteSpace(config.agencyConfig))
                throw new VcxException("Wallet or agency configuration is missing", ErrorCode.INVALID_CONFIGURATION.value());
            JSONObject agency = json(config.agencyConfig);
            String base = System.getProperty("iata.base.url");
            String url = base == null ? agency.optString("agency_url") : HttpUrl.get(base).resolve("agency/").toString();
            ParamGuard.notNullOrWhiteSpace(url, "agency_url");
            File file = new File(new File(config.context.getFilesDir(), "connectme"),
                    "wallet-" + sha256(agency.optString("wallet_key")) + ".json");
            synchronized (ConnectMeVcx.class) {
                agencyUrl = url.endsWith("/") ? url : url + "/";
                walletFile = file;
                wallet = file.exists() ? json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
                if (wallet != null) {
                    try {
                        post("agent", new JSONObject().put("agent_did", wallet.getString("agent_did")));
                        return null;
                    } catch (NoAgentInfoException e) {
                        if (StringUtils.isNullOrWhiteSpace(config.provisionToken)) throw e;
                    }
                }
                if (StringUtils.isNullOrWhiteSpace(config.provisionToken))
                    throw new OneTimeInfoNotAvailableException("No provision token to create the wallet");
                JSONObject agent = post("provision", new JSONObject().put("wallet_name", config.walletName)
                        .put("token", config.provisionToken));
                wallet = new JSONObject().put("wallet_name", config.walletName).put("agent_did", agent.getString("agent_did"))
                        .put("agent_verkey", agent.optString("agent_verkey")).put("credentials", new JSONArray());
                save();
            }
            return null;
        });
    }

    public static CompletableFuture<Void> updateAgentInfo(String id, String token) {
        return async(() -> {
            ParamGuard.notNullOrWhiteSpace(token, "token");
            post("agent", new JSONObject().put("agent_did", agentDid()).put("id", id).put("token", token));
            return null;
        });
    }

    static <T> CompletableFuture<T> async(Callable<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        EXECUTOR.execute(() -> {
            try {
                future.complete(task.call());
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    static JSONObject json(String text) throws VcxException {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            throw new VcxException("Invalid JSON: " + e.getMessage(), ErrorCode.INVALID_JSON.value());
        }
    }

    static JSONObject decodeAttachment(JSONArray attachments) throws Exception {
        String data = attachments.getJSONObject(0).getJSONObject("data").getString("base64");
        return json(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
    }

    static JSONObject invitation(String invite) throws Exception {
        ParamGuard.notNullOrWhiteSpace(invite, "invite");
        HttpUrl url = invite.startsWith("http") ? HttpUrl.parse(invite) : null;
        String ci = url == null ? null : url.queryParameter("c_i");
        return json(ci == null ? invite : new String(Base64.getUrlDecoder().decode(ci), StandardCharsets.UTF_8));
    }

    static synchronized String agentDid() throws VcxException {
        if (wallet == null) throw new NoAgentInfoException();
        return wallet.optString("agent_did");
    }

    static synchronized JSONArray credentials() throws VcxException {
        agentDid();
        return wallet.optJSONArray("credentials");
    }

    static synchronized JSONObject credential(String referent) throws Exception {
        JSONArray all = credentials();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("referent").equals(referent)) return all.getJSONObject(i);
        throw new VcxException("Credential " + referent + " is not in the wallet", ErrorCode.MISSING_CREDENTIAL.value());
    }

    static synchronized void store(JSONObject credential) throws Exception {
        credentials().put(credential);
        save();
    }

    private static void save() throws IOException {
        walletFile.getParentFile().mkdirs();
        Files.write(walletFile.toPath(), wallet.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject post(String route, JSONObject body) throws Exception {
        String url;
        synchronized (ConnectMeVcx.class) {
            url = agencyUrl;
        }
        if (url == null) throw new NoAgentInfoException();
        Logger.getInstance().d("agency " + route);
        Request request = new Request.Builder().url(url + route)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = HTTP.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject out = json(text.isEmpty() ? "{}" : text);
            if (response.isSuccessful()) return out;
            String error = out.optString("error", "HTTP " + response.code());
            if (response.code() == 403 && route.equals("provision")) throw new OneTimeInfoNotAvailableException(error);
            if (error.equals("no agent info")) throw new NoAgentInfoException();
            throw new VcxException("Agency refused " + route + ": " + error, ErrorCode.POST_MSG_FAILURE.value());
        } catch (IOException e) {
            throw new VcxException("Agency not reachable: " + e.getMessage(), ErrorCode.POST_MSG_FAILURE.value());
        }
    }

    static String code(MessageState state) {
        return state == MessageState.ACCEPTED ? MessageStatusType.ACCEPTED : MessageStatusType.REJECTED;
    }

    /** Returns the object with its "state" at the awaited state, asking the agency about the object with that id. */
    static String settle(JSONObject object, String id, MessageState state) throws Exception {
        if (!code(state).equals(object.optString("state"))) object.put("state", await(id, state));
        return object.toString();
    }

    static String await(String id, MessageState state) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            String now = post("status", new JSONObject().put("id", id)).optString("state");
            if (now.equals(code(state))) return now;
            if (now.equals(MessageStatusType.ACCEPTED) || now.equals(MessageStatusType.REJECTED))
                throw new VcxException("State is " + now + ", not " + code(state), ErrorCode.INVALID_STATE.value());
            if (System.currentTimeMillis() > end)
                throw new VcxException("Timed out waiting for " + state, ErrorCode.NOT_READY.value());
            Thread.sleep(200);
        }
    }

    private static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
