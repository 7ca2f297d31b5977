/*
 * Serializable so the whole reply can travel as an Intent extra; the nested Datum must stay
 * Serializable as well, or putting the extra fails.
 */
package vpbs.derivative.data.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The contract status, handed from SuggestCollaborate to AuthorizedContractActivity as extra "data".
 */
public class ContractRenewStatusResponse extends BaseResponse implements Serializable {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum implements Serializable {
        private String cFlagContract;
        /**
         * The first flag is a string while these two are Double, so a reply of 1 reads as 1.0.
         */
        private Double cFlagContractRenew;
        private Double cDeleverFlag;

        public String getcFlagContract() {
            return cFlagContract;
        }

        public Double getcFlagContractRenew() {
            return cFlagContractRenew;
        }

        public Double getcDeleverFlag() {
            return cDeleverFlag;
        }
    }
}
