package com.talveren.lib.bean;

/**
 * The pairing tokens the cloud returns for Tuya pairing: the common pair token and the gateway
 * list token.
 */
public class TuyMessageTokenBean {
    private String comPairToken;
    private ResultBean result;

    public String getComPairToken() {
        return comPairToken;
    }

    public void setComPairToken(String comPairToken) {
        this.comPairToken = comPairToken;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
