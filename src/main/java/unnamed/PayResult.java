/*
 * Keeps the raw payment result map and copies its resultStatus and result entries into fields only
 * when parseResult() is called, so the getters return null until then.
 */
package unnamed;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map）
 */
public class PayResult {

    private final Map<String, String> rawResult;

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 从结果 Map 中取出 resultStatus、result
     */
    public void parseResult() {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * "9000" 表示支付成功；parseResult() 之前为 null
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
