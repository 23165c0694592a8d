/*
 * Builds the SDK's signed and encrypted requests to the payment server and checks its replies.
 * Outgoing parameters are turned into a sorted query string by PaymentHelper.buildSortedQuery.
 * That string is signed with SHA256withRSA under the private key and separately RSA-encrypted with
 * the public key, giving SIGN_RESULT and ENCODE_DATA. postJson sends the encrypted body with the
 * signature in a header. Replies are Base64-decoded and decrypted with the private key,
 * verifyLocalSign checks a signed reply against the public key, and keys, channel and context all
 * come from shared static state in PaymentHelper and SdkState.
 */
package app.config;

import app.callback.PayCallback;
import app.util.JsonHelper;
import app.pay.sdk.common.LogTags;
import app.pay.PaymentManager;
import app.pay.VerifyRequestTask;
import app.pay.state.CodecUtils;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;
import app.ble.BleHelper;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalroria.pay.R;
import com.zalroria.pay.entity.ConfigurationEntity;
import com.zalroria.pay.entity.ProductInfoBean;
import com.zalroria.pay.entity.VerifyDataEntity;
import com.zalroria.pay.entity.VerifySignEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PaySignHelper {
    public static int reconnectCount;

    /**
     * Combines the channel, channel data and merchant order code from SdkState.PayChannelConfig
     * with a fresh nonce and timestamp, then signs and encrypts their sorted query string. Returns
     * a map holding SIGN_RESULT and ENCODE_DATA. On any exception it clears the shared channel to
     * "" and returns null, so callers must check for null, unlike signParams, which returns an
     * empty map.
     */
    public static Map<String, String> getSignedParams() {
        try {
            Log.i("PAY-SDK", "");
            Map<String, String> signedInfo = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("channel", SdkState.PayChannelConfig.channel);
            map.put("channel_data", SdkState.PayChannelConfig.channelData);
            map.put("merchant_order_code", SdkState.PayChannelConfig.orderCode);
            map.put("nonce_str", PaymentHelper.generateNonce());
            map.put("time_stamp", PaymentHelper.currentTimestamp());
            map.put("version", "2.0.0");
            // Without a context the package name is sent as an empty string instead of throwing.
            map.put("package_name", PaymentHelper.context != null ? PaymentHelper.context.getPackageName() : "");
            map.put("sdk_version", "");
            map.put("system_type", "1");

//          1. 把参数按照字典排序好之后，通过拼接好一个字符串
            String sortedQuery = PaymentHelper.buildSortedQuery(map);
            Log.i("PAY-SDK", "排序好的加签之前数据：" + sortedQuery);
//          2. 获取到拼接好的字符串之后，使用私钥对数据进行加签
            String signResult = rsaSign(sortedQuery.getBytes(StandardCharsets.UTF_8), PaymentHelper.getRsaPrivateKey());
//          3. 加签之后，使用公钥对排序好的数据进行加密---返回Encode后的数据
            Log.i("PAY-SDK", "加签之后进行编码的数据：" + signResult);
            // The same sorted string that was signed is encrypted, so the server can decrypt it
            // and check the signature over identical bytes. NO_WRAP keeps the Base64 free of line
            // breaks for the JSON body.
            String encodeData = Base64.encodeToString(rsaEncrypt(sortedQuery.getBytes(StandardCharsets.UTF_8), PaymentHelper.getRsaPublicKey()), Base64.NO_WRAP);

            signedInfo.put("SIGN_RESULT", signResult);
            signedInfo.put("ENCODE_DATA", encodeData);
            Log.i("PAY-SDK", "加密之后进行编码的数据" + encodeData);
            return signedInfo;
        } catch (Exception e) {
            e.printStackTrace();
            SdkState.PayChannelConfig.channel = "";
            return null;
        }
    }

    /**
     * Base64-decodes with NO_WRAP, decrypts in 128-byte RSA blocks with the private key and reads
     * the bytes as UTF-8. Any failure (bad Base64, wrong key, bad padding) is logged and yields
     * "", so an empty result can mean failure as well as an empty reply.
     */
    public static String decryptResponse(String encryptString) {
        try {
            Log.i("PAY-SDK", "开始解密支付系统响应的结果---" + encryptString);
            byte[] decode = Base64.decode(encryptString, Base64.NO_WRAP);
            byte[] decrypt = rsaDecrypt(decode, PaymentHelper.getRsaPrivateKey());
            String s = new String(decrypt, StandardCharsets.UTF_8);// 解码支付系统的响应
            Log.i("PAY-SDK", s + "");
            return s;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PAY-SDK", e + "");
        }
        return "";
    }


    // 对字段签名

    public static String rsaSign(byte[] content, String privateKey) throws Exception {
        // The key string is Base64 of a PKCS#8 DER private key. The SHA256withRSA signature over
        // content is then Base64-encoded by hand below.
        byte[] decode = CodecUtils.decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(decode);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content);
        byte[] b = signature.sign();
        int len = b.length;
        StringBuffer sb = new StringBuffer(b.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;
        // Each pass packs three signature bytes into a 24-bit int d and emits four 6-bit alphabet
        // indices. For bytes 0x4D 0x61 0x6E, d = 0x4D616E and the indices are 19, 22, 5, 46.
        while (i <= end) {
            int d = ((((int) b[i]) & 0xff) << 16) | ((((int) b[i + 1]) & 0xff) << 8) | (((int) b[i + 2]) & 0xff);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 18) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 12) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 6) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[d & 0x3f]);
            i += 3;

            // After every fifteenth four-character group a space is appended, so output for
            // signatures longer than 45 bytes is not plain Base64. For a 128-byte signature the
            // loop makes 42 full groups, with spaces after the 15th and 30th.
            if (n++ >= 14) {
                n = 0;
                sb.append(" ");
            }
        }
        // When two bytes remain (the 128-byte case, where the loop stops at i = 126) the last
        // group has three indices and one '='. When one byte remains it has two indices and '=='.
        if (i == len - 2) {
            int d = (((int) b[i]) & 0xff) << 16 | (((int) b[i + 1]) & 0xff) << 8;
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 18) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 12) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == len - 1) {
            int d = (((int) b[i]) & 0xff) << 16;
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 18) & 0x3f]);
            sb.append(CodecUtils.BASE64_ALPHABET[(d >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }

    /**
     * Null or empty messages are passed on as "". With no callback registered the failure is
     * dropped.
     */
    public static void notifyFailure(String message) {
        if (PaymentManager.payCallback != null) {
            PaymentManager.payCallback.listener.failure(TextUtils.isEmpty(message) ? "" : message);
        }
    }

    /**
     * Parses a signed reply, picks the channel-specific payment data into PAY_DATA and verifies
     * the signature over the sorted data fields, reporting the result as IS_SIGN.
     */
    public static Map<String, Object> verifyLocalSign(String jsonStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        // PAY_DATA starts as "" so callers get a value even for unknown channels or early
        // failures.
        map.put("PAY_DATA", "");
        boolean isSign = false;
        try {
            VerifySignEntity jsonObj = null;

            try {
                jsonObj = JSON.parseObject(jsonStr, VerifySignEntity.class);
            } catch (Exception ex) {
                Log.i(LogTags.TAG, ex.toString());
            }
            // If parsing failed, jsonObj is still null and this call throws, which the outer catch
            // turns into IS_SIGN false.
            Log.i("PAY-SDK", "VerifySignEntity对象---" + jsonObj.toString());
            String sign = jsonObj.getSign();
            Log.i("PAY-SDK", "开始本地验证加签数据---" + sign);
            Object data = jsonObj.getData();
            // The data is serialized with Gson and parsed again with fastjson so it becomes a
            // plain HashMap whose keys can be sorted. A null map makes the TreeMap constructor
            // below throw.
            String verifyResult = JsonHelper.gson.toJson(data);
            Log.i("PAY-SDK", "解密后的支付数据---" + verifyResult);

            Map aMap = null;
            if (verifyResult != null) {
                try {
                    aMap = JSON.parseObject(verifyResult, HashMap.class);
                } catch (Exception ex) {
                    Log.i(LogTags.TAG, ex.toString());
                }
            }


            //TreeMap默认根据key排序
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>(aMap);

            // wechat, google, payjp and aupay get the whole sorted data as JSON. line, paypay and
            // stripe get one field each (app, deeplink, pay_url). Any other channel keeps "", and
            // alipay is filled in the loop below. A null channel makes this switch throw, ending
            // in IS_SIGN false.
            switch (SdkState.PayChannelConfig.channel) {
                case "wechat":
                    map.put("PAY_DATA", JsonHelper.gson.toJson(treeMap));
                    break;
                case "line":
                    map.put("PAY_DATA", (String) treeMap.get("app"));
                    break;
                case "google":
                    map.put("PAY_DATA", JsonHelper.gson.toJson(treeMap));
                    break;
                case "paypay":
                    map.put("PAY_DATA", (String) treeMap.get("deeplink"));
                    break;
                case "stripe":
                    map.put("PAY_DATA", (String) treeMap.get("pay_url"));
                    break;
                case "payjp":
                    map.put("PAY_DATA", JsonHelper.gson.toJson(treeMap));
                    break;
                case "aupay":
                    map.put("PAY_DATA", JsonHelper.gson.toJson(treeMap));
                    break;
            }


            // Rebuilds the string the server signed: sorted keys joined as key=value&. For
            // example, {b:2, a:"x"} becomes "a=x&b=2&" before the trailing ampersand is cut.
            // Values go through String.valueOf, so a null value becomes "null".
            StringBuffer sb = new StringBuffer();
            Iterator iter = treeMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String val = String.valueOf(treeMap.get(key));
                sb.append(key);
                sb.append("=");
                sb.append(val);
                sb.append("&");
                // For alipay the order_str value becomes PAY_DATA during this same pass.
                if (SdkState.PayChannelConfig.channel.equals("alipay")
                        && key.equals("order_str")) {
                    map.put("PAY_DATA", val);
                }
            }
            Log.i("PAY-SDK", "加签格式的StringBuffer数据---" + sb.toString());
            String temp = "";
            // The trim is guarded so empty data gives "" rather than a substring to length -1.
            if (!TextUtils.isEmpty(sb)) {
                temp = sb.toString();
                temp = temp.substring(0, temp.length() - 1);
            }
            Log.i("PAY-SDK", "加签格式的数据---" + temp);
            // getBytes() with no charset uses the platform default, which on Android is UTF-8, the
            // same encoding used when signing outgoing data.
            byte[] content = temp.getBytes();
            // Verification uses the same Base64 X.509 public key that encrypts outgoing data.
            byte[] encodedKey = CodecUtils.decodeBase64(PaymentHelper.getRsaPublicKey());
            KeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(pubKey);
            signature.update(content);
            //最终验证结果
            isSign = signature.verify(CodecUtils.decodeBase64(sign));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("PAY-SDK", "本地验证支付数据验证结果异常---" + ex);
        }

        Log.i("PAY-SDK", "本地验证支付数据验证结果---" + isSign);
        // PAY_DATA may already be set even when verification fails, so callers must check IS_SIGN
        // before using it.
        map.put("IS_SIGN", isSign);
        return map;
    }

    /**
     * Encrypts content in 117-byte pieces, each becoming one RSA block, and concatenates the
     * blocks. 117 is 128 minus the 11 bytes PKCS#1 v1.5 padding needs, matching the 128-byte
     * blocks rsaDecrypt reads. A 250-byte input is split as 117, 117 and 16 bytes into three
     * blocks. Empty input returns an empty array.
     */
    public static byte[] rsaEncrypt(byte[] content, String publicKey) throws Exception {
        //base64编码的公钥
        byte[] decode = CodecUtils.decodeBase64(publicKey);
        KeySpec keySpec = new X509EncodedKeySpec(decode);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int inputLen = content.length;
        int offLen = 0;
        int i = 0;
        byte[] cache;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while (inputLen - offLen > 0) { //位于缓存区剩余数据长度
            //当剩余待加密数据长度大于117的时候，进行分段加密
            if (inputLen - offLen > 117) {
                cache = cipher.doFinal(content, offLen, 117);
            } else {
                //剩下部分长度不足117，直接加密
                cache = cipher.doFinal(content, offLen, inputLen - offLen);
            }
            //加密部分--累加单次加密结果到bout--ByteArrayOutputStream
            bout.write(cache, 0, cache.length);
            //记录下次待加密偏移位置
            i++;
            // The offset is recomputed from the block count, so after block i the next read starts
            // at 117*i.
            offLen = 117 * i;
        }
        content = bout.toByteArray();
        bout.close();
        return content;
    }

    /**
     * Turns each pair of hex digits into one byte, so "0aFF" gives {0x0a, (byte) 0xff}. Odd length
     * throws IllegalArgumentException. A non-hex pair makes Integer.parseInt throw
     * NumberFormatException, itself an IllegalArgumentException.
     */
    public static final byte[] hexToBytes(String hex)
            throws IllegalArgumentException {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        // i advances twice per pass, once inside the pair read and once in the loop header, while
        // j advances once.
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }

    /**
     * POSTs data as a JSON body, with signData in the Signature header, Sign-Type RSA2 and send in
     * Assume-Merchant. Returns the response text, or "" on any exception. The IOException in the
     * signature is never thrown from here because the catch covers the request.
     */
    public static String postJson(String url, String signData, String data, String send) throws IOException {
        // 双重检查创建单例
        if (ApiClientHolder.instance == null) {
            synchronized (ApiClientHolder.class) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = new ApiClientHolder();
                }
            }
        }
        String body = "";
        try {
            Log.i("PAY-SDK", "" + send);
            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            // The request uses a new client built per call, not ApiClientHolder.instance.
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(JSON, data);
            Log.i("PAY-SDK", "" + signData);

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Signature", signData)
                    .addHeader("Sign-Type", "RSA2")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("Assume-Merchant", send)
                    .post(requestBody)
                    .build();

            // execute() blocks until the server replies, so this must run off the Android main
            // thread. sendBleCommand calls it directly on its own caller's thread.
            Response response = client.newCall(request).execute();
            body = response.body().string();
        } catch (Exception e) {
            Log.i("PAY-SDK", "" + e);
            body = "";
        }
        return body;
    }

    /**
     * Starts a new thread per call running VerifyRequestTask with the signature, data and
     * callback, and returns at once.
     */
    public static void runAsync(final String sign, final String data, final PayCallback callback) {
        // 在子线程处理耗时任务

        new Thread(new VerifyRequestTask(sign, data, callback)).start();
    }

    /**
     * Only delegates to runAsync.
     */
    public static void parsePayConfig(String sign, String data, PayCallback callback) {
        runAsync(sign, data, callback);
    }

    /**
     * Decrypts content in 128-byte RSA blocks with the PKCS#8 private key and concatenates the
     * plaintexts. A 256-byte input gives two blocks decrypted separately. Empty input returns an
     * empty array.
     */
    public static byte[] rsaDecrypt(byte[] content, String privateKey) throws Exception {
        byte[] decode = CodecUtils.decodeBase64(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decode);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        int inputLen = content.length;
        int offLen = 0;
        int i = 0;
        byte[] cache;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while (inputLen - offLen > 0) { //位于缓存区剩余数据长度
            //当剩余待解密数据长度大于128的时候，进行分段解密
            if (inputLen - offLen > 128) {
                cache = cipher.doFinal(content, offLen, 128);
            } else {
                //剩下部分长度不足128，直接解密
                cache = cipher.doFinal(content, offLen, inputLen - offLen);
            }
            //解密部分--累加单次解密结果到bout--ByteArrayOutputStream
            bout.write(cache, 0, cache.length);
            //记录下次待解密偏移位置
            i++;
            offLen = 128 * i;
        }
        content = bout.toByteArray();
        bout.close();
        return content;
    }

    /**
     * Passes the values through unchanged. Nothing happens when no callback is registered.
     */
    public static void notifyResult(int result, int type, String message) {
        if (PaymentManager.payCallback != null) {
            PaymentManager.payCallback.listener.resultStatus(result, type, message);
        }
    }

    /**
     * Builds the request fields for commandType, signs and encrypts them and posts them. It then
     * decrypts the reply, reads its sensor_command hex string and sends those bytes over Bluetooth
     * LE via BleHelper. The network call blocks the calling thread.
     */
    public static void sendBleCommand(String sensorId, String commandType, String action) {

        try {
            String apiUrl = ServerUrls.PayApiUrls.queryCommandUrl;
            HashMap<String, String> map = new HashMap<>(8);

            map.put("sensor_id", sensorId);//终端号
            map.put("time_stamp", PaymentHelper.currentTimestamp());
            map.put("version", "2.0.0");
            map.put("nonce_str", PaymentHelper.generateNonce());
            map.put("command_type", commandType);//命令类型
            map.put("phone_model", Build.MODEL);
            map.put("app_type", PaymentHelper.machineType);
            // For a finish status, action is JSON for ProductInfoBean. finish_status is always
            // sent as 1.
            if (commandType.equals("send_sensor_finish_status")) {
                ProductInfoBean productInfoBean = JsonHelper.gson.fromJson(action, ProductInfoBean.class);
                map.put("amount", "" + productInfoBean.getAmount());
                map.put("finish_number", productInfoBean.getFinish_number());
                map.put("finish_status", "1");//固定死放1
                map.put("repeat_count", productInfoBean.getRepeat_count());
                String setNumber = productInfoBean.getFinish_number();
                // Stores the finish number under FINISH_NUMBER, with null or empty stored as "".
                PaymentHelper.prefs.put("FINISH_NUMBER", TextUtils.isEmpty(setNumber) ? "" : setNumber);
            } else if (commandType.equals("vending_sale_info_query")) {
                map.put("location_number", "0");//机位固定为0
            } else if (commandType.equals("send_sensor_order_code")) {
                map.put("order_code", action);
            } else if (commandType.equals("configuration")) {
                // Configuration commands go to a separate endpoint and take their fields from a
                // ConfigurationEntity parsed from action.
                apiUrl = ServerUrls.PayApiUrls.configurationCommandUrl;
                ConfigurationEntity entity = JsonHelper.gson.fromJson(action, ConfigurationEntity.class);
                map.put("board_type", entity.getBoard_type());
                map.put("count_type", entity.getCount_type());
                map.put("crane_type", entity.getCrane_type());
            } else {
                // Any other command type sends action as goods_id.
                map.put("goods_id", action);
            }

            Map<String, String> signedInfo = signParams(map);
            String sign = signedInfo.get("SIGN_RESULT");
            String encodeData = signedInfo.get("ENCODE_DATA");
            // The Assume-Merchant header is sent empty here.
            String datareturnEncode = postJson(apiUrl, sign, encodeData, "");
            String datareturn = decryptSignedPayload(datareturnEncode);
            VerifyDataEntity verifyDataEntity = JsonHelper.gson.fromJson(datareturn, VerifyDataEntity.class);
            Object data = verifyDataEntity.getData();
            String data_json = JsonHelper.gson.toJson(data);
            HashMap<String, String> commandData = JsonHelper.gson.fromJson(data_json, HashMap.class);
            String sensorCommand = commandData.get("sensor_command");
            // sensor_command must be even-length hex. "A1B2" becomes two bytes, which BleHelper
            // receives together with commandType.
            byte[] bytes = hexToBytes(sensorCommand);
            BleHelper.sendData(bytes, commandType);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any step (parsing action, signing, network, decrypting, JSON or hex)
            // ends here. The app sees the ble_command_error string formatted with commandType.
            PaymentHelper.bleCallback.onException(String.format(PaymentHelper.context.getResources().getString(R.string.ble_command_error), commandType));
        }
    }

    /**
     * Same sort, sign and encrypt steps as getSignedParams, for caller-supplied parameters. Both
     * entries are put only after both steps succeed, so on failure the map is empty rather than
     * null.
     */
    public static HashMap<String, String> signParams(HashMap<String, String> parameters) {
        HashMap<String, String> signedInfo = new HashMap<>(2);
        // 1. 生成待签名字符串
        try {
            String dataBeforeSign = PaymentHelper.buildSortedQuery(parameters);// 第一步：拼接排序好的字符串 然后加签
            String signResult = rsaSign(dataBeforeSign.getBytes(StandardCharsets.UTF_8), PaymentHelper.getRsaPrivateKey()); // 第二步：加签
            String encodeData = Base64.encodeToString(rsaEncrypt(dataBeforeSign.getBytes(StandardCharsets.UTF_8),
                    PaymentHelper.getRsaPublicKey()), Base64.NO_WRAP);// 第三步：加密排序好的数据并编码
            signedInfo.put("SIGN_RESULT", signResult); // 这个是用作支付系统服务端验证
            signedInfo.put("ENCODE_DATA", encodeData); // 加密的数据
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signedInfo;
    }

    /**
     * Like decryptResponse without logging: Base64-decodes, decrypts with the private key and
     * reads UTF-8. Returns "" on any failure.
     */
    public static String decryptSignedPayload(String signedPayload) {
        try {
            byte[] decryptedData = rsaDecrypt(Base64.decode(signedPayload, Base64.NO_WRAP), PaymentHelper.getRsaPrivateKey());
            return new String(decryptedData, StandardCharsets.UTF_8);// 解码支付系统的响应
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
