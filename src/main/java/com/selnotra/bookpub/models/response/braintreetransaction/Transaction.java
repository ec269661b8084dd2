/*
 * Holds one payment transaction record decoded from JSON by Gson, with each field bound to its
 * JSON key through @SerializedName. Gson builds the object through the implicit no-argument
 * constructor and writes the fields by reflection, so the class has no setters and every getter
 * returns the stored value unchanged. A key missing from the JSON leaves its field null, and that
 * includes the Boolean and List fields. Nested JSON objects go into their own model types. Keys
 * whose shape is not modelled are typed Object and keep whatever generic value Gson produces.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Transaction {

    /**
     * The transaction identifier is kept as the string received, so no numeric parsing or range
     * applies to it.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("currencyIsoCode")
    private String currencyIsoCode;
    /**
     * The amount stays as JSON text, for example "10.00", so decoding does no floating-point
     * rounding. Callers that need arithmetic must parse it themselves, for instance with
     * BigDecimal.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("merchantAccountId")
    private String merchantAccountId;
    /**
     * Typed as Object, so Gson turns a JSON string into a String, a number into a Double, an
     * object into a LinkedTreeMap and null into null. Callers must check the runtime type before
     * they cast.
     */
    @SerializedName("subMerchantAccountId")
    private Object subMerchantAccountId;
    @SerializedName("masterMerchantAccountId")
    private Object masterMerchantAccountId;
    @SerializedName("orderId")
    private Object orderId;
    /**
     * Timestamps decode into their own model types rather than a date class, so this class does no
     * date conversion.
     */
    @SerializedName("createdAt")
    private CreatedAt createdAt;
    @SerializedName("updatedAt")
    private UpdatedAt updatedAt;
    /**
     * Nested billing object, which is null when the response has no billing key.
     */
    @SerializedName("billing")
    private Billing billing;
    @SerializedName("refundId")
    private Object refundId;
    /**
     * The explicit null matches the default. Gson leaves the field null when the key is missing
     * and builds a new list only when a JSON array is present, so callers check for null before
     * iterating.
     */
    @SerializedName("refundIds")
    private List<Object> refundIds = null;
    @SerializedName("refundedTransactionId")
    private Object refundedTransactionId;
    @SerializedName("partialSettlementTransactionIds")
    private List<Object> partialSettlementTransactionIds = null;
    @SerializedName("authorizedTransactionId")
    private Object authorizedTransactionId;
    @SerializedName("settlementBatchId")
    private String settlementBatchId;
    @SerializedName("customFields")
    private Object customFields;
    @SerializedName("avsErrorResponseCode")
    private Object avsErrorResponseCode;
    /**
     * The AVS and CVV result codes are kept as plain strings, and this class maps none of the code
     * values.
     */
    @SerializedName("avsPostalCodeResponseCode")
    private String avsPostalCodeResponseCode;
    @SerializedName("avsStreetAddressResponseCode")
    private String avsStreetAddressResponseCode;
    @SerializedName("cvvResponseCode")
    private String cvvResponseCode;
    @SerializedName("gatewayRejectionReason")
    private Object gatewayRejectionReason;
    @SerializedName("processorAuthorizationCode")
    private Object processorAuthorizationCode;
    @SerializedName("processorResponseCode")
    private String processorResponseCode;
    @SerializedName("processorResponseText")
    private String processorResponseText;
    @SerializedName("additionalProcessorResponse")
    private Object additionalProcessorResponse;
    @SerializedName("voiceReferralNumber")
    private Object voiceReferralNumber;
    @SerializedName("purchaseOrderNumber")
    private Object purchaseOrderNumber;
    @SerializedName("taxAmount")
    private Object taxAmount;
    /**
     * Boxed, so a missing key stays null instead of becoming false. Unboxing it straight into a
     * boolean throws NullPointerException in that case.
     */
    @SerializedName("taxExempt")
    private Boolean taxExempt;
    /**
     * Card and PayPal details arrive as separate nested objects. Each stays null when its key is
     * absent from the response.
     */
    @SerializedName("creditCard")
    private CreditCard creditCard;
    @SerializedName("paypal")
    private Paypal paypal;
    @SerializedName("planId")
    private Object planId;
    @SerializedName("subscriptionId")
    private Object subscriptionId;
    @SerializedName("subscription")
    private Subscription subscription;
    @SerializedName("addOns")
    private List<Object> addOns = null;
    @SerializedName("discounts")
    private List<Object> discounts = null;
    @SerializedName("recurring")
    private Boolean recurring;
    @SerializedName("channel")
    private Object channel;
    @SerializedName("serviceFeeAmount")
    private Object serviceFeeAmount;
    @SerializedName("escrowStatus")
    private Object escrowStatus;
    @SerializedName("disputes")
    private List<Object> disputes = null;
    @SerializedName("authorizationAdjustments")
    private List<Object> authorizationAdjustments = null;
    @SerializedName("paymentInstrumentType")
    private String paymentInstrumentType;
    @SerializedName("processorSettlementResponseCode")
    private String processorSettlementResponseCode;
    @SerializedName("processorSettlementResponseText")
    private String processorSettlementResponseText;
    @SerializedName("networkResponseCode")
    private Object networkResponseCode;
    @SerializedName("networkResponseText")
    private Object networkResponseText;
    @SerializedName("threeDSecureInfo")
    private Object threeDSecureInfo;
    @SerializedName("shipsFromPostalCode")
    private Object shipsFromPostalCode;
    @SerializedName("shippingAmount")
    private Object shippingAmount;
    @SerializedName("discountAmount")
    private Object discountAmount;
    @SerializedName("networkTransactionId")
    private Object networkTransactionId;
    @SerializedName("processorResponseType")
    private String processorResponseType;
    /**
     * Another nested timestamp type, null when the key is absent.
     */
    @SerializedName("authorizationExpiresAt")
    private AuthorizationExpiresAt authorizationExpiresAt;
    @SerializedName("refundGlobalIds")
    private List<Object> refundGlobalIds = null;
    @SerializedName("partialSettlementTransactionGlobalIds")
    private List<Object> partialSettlementTransactionGlobalIds = null;
    @SerializedName("refundedTransactionGlobalId")
    private Object refundedTransactionGlobalId;
    @SerializedName("authorizedTransactionGlobalId")
    private Object authorizedTransactionGlobalId;
    /**
     * globalId is a string separate from id. Both are stored as received, and this class never
     * compares them.
     */
    @SerializedName("globalId")
    private String globalId;
    @SerializedName("retryIds")
    private List<Object> retryIds = null;
    @SerializedName("retriedTransactionId")
    private Object retriedTransactionId;
    @SerializedName("retrievalReferenceNumber")
    private Object retrievalReferenceNumber;

    /**
     * Getters apply no defaults, so a field that was never filled comes back as null.
     */
    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchantAccountId() {
        return merchantAccountId;
    }

    /**
     * Object getters return the generic value Gson produced, so the caller needs a type check
     * before casting.
     */
    public Object getSubMerchantAccountId() {
        return subMerchantAccountId;
    }

    public Object getMasterMerchantAccountId() {
        return masterMerchantAccountId;
    }

    public Object getOrderId() {
        return orderId;
    }

    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    public UpdatedAt getUpdatedAt() {
        return updatedAt;
    }

    public Billing getBilling() {
        return billing;
    }

    public Object getRefundId() {
        return refundId;
    }

    /**
     * Returns the same list instance that Gson created, so changes made through it alter this
     * object's state.
     */
    public List<Object> getRefundIds() {
        return refundIds;
    }

    public Object getRefundedTransactionId() {
        return refundedTransactionId;
    }

    public List<Object> getPartialSettlementTransactionIds() {
        return partialSettlementTransactionIds;
    }

    public Object getAuthorizedTransactionId() {
        return authorizedTransactionId;
    }

    public String getSettlementBatchId() {
        return settlementBatchId;
    }

    public Object getCustomFields() {
        return customFields;
    }

    public Object getAvsErrorResponseCode() {
        return avsErrorResponseCode;
    }

    public String getAvsPostalCodeResponseCode() {
        return avsPostalCodeResponseCode;
    }

    public String getAvsStreetAddressResponseCode() {
        return avsStreetAddressResponseCode;
    }

    public String getCvvResponseCode() {
        return cvvResponseCode;
    }

    public Object getGatewayRejectionReason() {
        return gatewayRejectionReason;
    }

    public Object getProcessorAuthorizationCode() {
        return processorAuthorizationCode;
    }

    public String getProcessorResponseCode() {
        return processorResponseCode;
    }

    public String getProcessorResponseText() {
        return processorResponseText;
    }

    public Object getAdditionalProcessorResponse() {
        return additionalProcessorResponse;
    }

    public Object getVoiceReferralNumber() {
        return voiceReferralNumber;
    }

    public Object getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public Object getTaxAmount() {
        return taxAmount;
    }

    /**
     * Returns the boxed value. Boolean.TRUE.equals(getTaxExempt()) treats null as false without
     * risking unboxing.
     */
    public Boolean getTaxExempt() {
        return taxExempt;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public Paypal getPaypal() {
        return paypal;
    }

    public Object getPlanId() {
        return planId;
    }

    public Object getSubscriptionId() {
        return subscriptionId;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public List<Object> getAddOns() {
        return addOns;
    }

    public List<Object> getDiscounts() {
        return discounts;
    }

    /**
     * Follows the same null rule as getTaxExempt.
     */
    public Boolean getRecurring() {
        return recurring;
    }

    public Object getChannel() {
        return channel;
    }

    public Object getServiceFeeAmount() {
        return serviceFeeAmount;
    }

    public Object getEscrowStatus() {
        return escrowStatus;
    }

    public List<Object> getDisputes() {
        return disputes;
    }

    public List<Object> getAuthorizationAdjustments() {
        return authorizationAdjustments;
    }

    public String getPaymentInstrumentType() {
        return paymentInstrumentType;
    }

    public String getProcessorSettlementResponseCode() {
        return processorSettlementResponseCode;
    }

    public String getProcessorSettlementResponseText() {
        return processorSettlementResponseText;
    }

    public Object getNetworkResponseCode() {
        return networkResponseCode;
    }

    public Object getNetworkResponseText() {
        return networkResponseText;
    }

    public Object getThreeDSecureInfo() {
        return threeDSecureInfo;
    }

    public Object getShipsFromPostalCode() {
        return shipsFromPostalCode;
    }

    public Object getShippingAmount() {
        return shippingAmount;
    }

    public Object getDiscountAmount() {
        return discountAmount;
    }

    public Object getNetworkTransactionId() {
        return networkTransactionId;
    }

    public String getProcessorResponseType() {
        return processorResponseType;
    }

    public AuthorizationExpiresAt getAuthorizationExpiresAt() {
        return authorizationExpiresAt;
    }

    public List<Object> getRefundGlobalIds() {
        return refundGlobalIds;
    }

    public List<Object> getPartialSettlementTransactionGlobalIds() {
        return partialSettlementTransactionGlobalIds;
    }

    public Object getRefundedTransactionGlobalId() {
        return refundedTransactionGlobalId;
    }

    public Object getAuthorizedTransactionGlobalId() {
        return authorizedTransactionGlobalId;
    }

    public String getGlobalId() {
        return globalId;
    }

    /**
     * Like the other list getters, it returns null rather than an empty list when the key was
     * missing.
     */
    public List<Object> getRetryIds() {
        return retryIds;
    }

    public Object getRetriedTransactionId() {
        return retriedTransactionId;
    }

    public Object getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }
}
