// Stands in for the object storage the uploader (lib_oss_service) writes to: the pre-upload step that issues
// temporary credentials and object keys, and the storage's signed PUT of each object.
package server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * preUpload (UploadModel.Prepare2UploadResponse): one STS credential per bucket and per call, and one object key per
 * file counted in bizFileCounts; the endpoint is this server, so the client puts objects path-style
 * (PUT /bucket/key). A put must carry the issued token and the "OSS id:signature" the OSS protocol signs; the object is
 * kept in the store's files under its key (the file absolute-URL lookup finds it there).
 */
class Oss {
    static final String PUBLIC_BUCKET = "crm-public", PRIVATE_BUCKET = "crm-private";

    /** Issued credentials by access id: {secret, security token, bucket}. */
    final Map<String, String[]> credentials = new ConcurrentHashMap<>();

    private final Store store;

    Oss(Store store) {
        this.store = store;
    }

    Map<String, Object> preUpload(CrmServer.Req r) {
        JsonElement counts = r.body.get("bizFileCounts");
        if (counts == null || !counts.isJsonArray() || counts.getAsJsonArray().size() == 0) return CrmServer.base(0, "没有要上传的文件");
        List<Map<String, Object>> objects = new ArrayList<>();
        for (JsonElement e : counts.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String biz = c.has("bizType") && !c.get("bizType").isJsonNull() ? c.get("bizType").getAsString() : "default";
            for (int i = 0; i < (c.has("fileCount") ? c.get("fileCount").getAsInt() : 0); i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("bizType", biz);
                o.put("bucketName", PUBLIC_BUCKET);
                o.put("objectKey", biz + "/" + store.token());
                o.put("privateBucket", false);
                objects.add(o);
            }
        }
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("pubOssTokenDTO", token(PUBLIC_BUCKET, r));
        m.put("privateOssTokenDTO", token(PRIVATE_BUCKET, r));
        m.put("uploadObjList", objects);
        return m;
    }

    private Map<String, Object> token(String bucket, CrmServer.Req r) {
        String id = "STS." + store.token().substring(0, 16), secret = store.token(), sts = store.token();
        credentials.put(id, new String[]{secret, sts, bucket});
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("stsAccessId", id);
        t.put("stsAccessKey", secret);
        t.put("stsToken", sts);
        t.put("endpoint", "http://" + r.host);
        return t;
    }

    /** PUT bucket/key, checked as the storage checks it: credential, token, bucket, signature, Content-MD5. */
    Response put(CrmServer.Req r) throws Exception {
        int slash = r.path.indexOf('/');
        if (slash <= 0) return error(Response.Status.BAD_REQUEST, "InvalidObjectName", "no bucket/key");
        String bucket = r.path.substring(0, slash), key = r.path.substring(slash + 1);
        String auth = r.headers.getOrDefault("authorization", "");
        String[] cred = auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? credentials.get(auth.substring(4, auth.indexOf(':'))) : null;
        if (cred == null) return error(Response.Status.FORBIDDEN, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
        String token = r.headers.get("x-oss-security-token");
        if (!cred[1].equals(token)) return error(Response.Status.FORBIDDEN, "InvalidSecurityToken", "The security token you provided is invalid.");
        if (!cred[2].equals(bucket)) return error(Response.Status.FORBIDDEN, "AccessDenied", "The bucket you access does not belong to you.");
        String md5 = r.headers.getOrDefault("content-md5", "");
        String toSign = "PUT\n" + md5 + "\n" + r.headers.getOrDefault("content-type", "") + "\n" + r.headers.getOrDefault("date", "") + "\n"
                + "x-oss-security-token:" + token + "\n/" + bucket + "/" + key;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(cred[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        if (!auth.substring(auth.indexOf(':') + 1).equals(signature)) {
            return error(Response.Status.FORBIDDEN, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        byte[] data = r.uploads.getOrDefault("content", new byte[0]);
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        if (!md5.isEmpty() && !md5.equals(Base64.getEncoder().encodeToString(digest))) {
            return error(Response.Status.BAD_REQUEST, "InvalidDigest", "The Content-MD5 you specified is not valid.");
        }
        store.files.put(key, data);
        Response ok = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/plain", "");
        ok.addHeader("ETag", "\"" + Store.md5(data).toUpperCase() + "\"");
        ok.addHeader("x-oss-request-id", store.token());
        return ok;
    }

    private Response error(Response.Status status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + store.token() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        return NanoHTTPD.newFixedLengthResponse(status, "application/xml", xml);
    }
}
