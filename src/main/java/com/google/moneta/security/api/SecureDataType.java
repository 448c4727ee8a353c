/*
 * Maps each kind of secure data to a fixed integer number, so that protobuf code can write a
 * constant as that number and turn a number it reads back into the constant. Each constant passes
 * its number to the private constructor, getNumber() hands that number back, and a public int
 * field named after the constant with a _VALUE suffix holds the same number as a compile-time
 * constant. forNumber does the reverse lookup from number to constant, and both the value map and
 * the verifier delegate to it, so all three agree on which numbers are known. Adding a constant
 * needs three matching edits: the constant, its _VALUE field and its case in forNumber.
 */
package com.google.moneta.security.api;

import com.google.protobuf.Internal;

/**
 * Types of secure data, identified by their protobuf enum numbers.
 */
public enum SecureDataType
    implements Internal.EnumLite {
  /**
   * Number 0 is passed here and is also the ordinal of the first constant, so for NONE the ordinal
   * and the number happen to match; that match does not hold for every constant, as the next two
   * lines show.
   */
  NONE(0),
  /**
   * Declared second but numbered 21, so declaration order is not number order: UNKNOWN.ordinal()
   * is 1 while UNKNOWN.getNumber() is 21. Anything written to the wire or stored must use
   * getNumber(), never ordinal(), and values() lists constants in this declaration order, not by
   * number.
   */
  UNKNOWN(21),
  /**
   * Number 1 goes to the third declared constant, whose ordinal is 2. No constant anywhere takes
   * number 2, so forNumber(2) falls through to the default and returns null.
   */
  CREDIT_CARD(1),
  BANK_ACCOUNT(3),
  TAX_NUMBER(4),
  FOREIGN_TAX_NUMBER(5),
  @Deprecated
  IDENTIFICATION(6),
  GIFT_CARD_SECURE_CODE(7),
  @Deprecated
  TEMPORARY_SECURE_DATA(8),
  @Deprecated
  BANK_ACCOUNT_FOR_PUSH_PAYMENT(9),
  PARTIAL_CREDIT_CARD(10),
  VENDOR_TOKEN(11),
  CARRIER_BILLING_PASSPHRASE(12),
  CVN(13),
  @Deprecated
  PAYMENT_MATCH_BANK_ACCOUNT(14),
  SMOKE_TEST(15),
  BANK_ACCOUNT_CREDENTIALS(16),
  @Deprecated
  PIN_OFFSET(17),
  @Deprecated
  MERCHANT_AUTH_KEY(18),
  SSN_LAST_FOUR(19),
  @Deprecated
  BORG_TEST(20),
  SEPA_MANDATE_SINGLE_USE_KEY(22),
  @Deprecated
  PIN_BLOCK(23),
  YODLEE_USER_TOKEN(24),
  /**
   * Number 128 is declared between 24 and 25. The number comes from the constructor argument, not
   * from the position, so this placement does not affect getNumber() or forNumber(128).
   */
  YODLEE_USER_LOGIN(128),
  /**
   * Numbering picks up again at 25 after the 128 entry, so later constants are unaffected by it.
   */
  DRIVERS_LICENSE_NUMBER(25),
  PASSPORT_NUMBER(26),
  @Deprecated
  RAW_ISO8583_MESSAGE(27),
  @Deprecated
  EXTERNAL_ACCOUNT_NUMBER(28),
  KYC_IMAGE_ONE_TIME_KEY(29),
  PERMANENT_RESIDENCE_CARD_NUMBER(30),
  TEMP_AUTH_CODE(31),
  BENEFICIARY_ID(32),
  KYC_OUT_OF_WALLET_ANSWER(33),
  NETWORK_TOKEN_DATA(34),
  PAYMENT_BUNDLE(35),
  CHINAPAY_OTP(36),
  CHINAPAY_TOKEN(37),
  EPHEMERAL_CARD(38),
  KOREA_PIN(39),
  LGUPLUS_TOKEN(40),
  KOREA_MASKED_CARD(41),
  CHINAPAY_MOBILE_PHONE_NUMBER(42),
  CHINAPAY_EXPIRATION_DATE(43),
  PAYMENT_BUNDLE_PERSISTENT(44),
  @Deprecated
  ANDROID_PAY_VENDOR_SECRET(45),
  PAYPAL_PAYER_ID(46),
  KMC_OTP(47),
  CHINAPAY_MASKED_CARD(48),
  CARRIER_BILLING_ACCOUNT_ID(49),
  KOREA_CUSTOMER_TOKEN(50),
  DEVICE_CRYPTOGRAM(51),
  DEVICE_PAN(52),
  @Deprecated
  BROWSER_REDIRECT_DETAILS(53),
  OCR_CREDIT_CARD(54),
  @Deprecated
  PIN_BLOCK_WORKING_KEY(55),
  /**
   * The annotation on the same line as the constant has the same meaning as the form above the
   * constant used elsewhere.
   */
  @Deprecated CONSENT_BUMP_BANK_ACCOUNT(56),
  TRAVEL_CREDIT_CARD(57),
  TRAVEL_CVN(58),
  OPERATOR_DEVICE_PROPERTIES(59),
  VENDOR_MESSAGE_ONE_TIME_KEY(60),
  CARRIER_BILLING_USER_CHALLENGE_RESPONSE(61),
  @Deprecated
  GPOST_CREDIT_CARD(62),
  @Deprecated
  GPOST_LAST_FOUR_SSN(63),
  EPHEMERAL_BANK_ACCOUNT(64),
  EPHEMERAL_TAX_NUMBER(65),
  @Deprecated
  RUSSIA_ASSIST_TOKEN(66),
  GENERATED_DOCUMENT_ENCRYPTION_KEY(67),
  EPHEMERAL_GENERATED_DOCUMENT_ENCRYPTION_KEY(68),
  PAISA_BANK_ACCOUNT(69),
  TAX_DOCUMENT_ONE_TIME_KEY(70),
  LGUPLUS_PAY_KEY(71),
  PAISA_BANK_ACCOUNT_CREDENTIALS(72),
  EPHEMERAL_RUSSIA_ASSIST_BILL_NUMBER(73),
  UPLOADED_DOCUMENT_ONE_TIME_KEY(74),
  @Deprecated GPOST_BANK_ACCOUNT(75),
  MAPS_BOOKING_CREDIT_CARD(76),
  VALUABLES_BARCODE_VALUE(77),
  VALUABLES_BARCODE_ALTERNATE_TEXT(78),
  VALUABLES_GIFT_CARD_NUMBER(79),
  VALUABLES_GIFT_CARD_PIN(80),
  @Deprecated GPOST_DOCUMENT_STORAGE_KEY(81),
  GOOGLE_STANDARD_PAYMENT_ACCOUNT_ID(82),
  /**
   * Numbers 95 and 100 are declared here, right after 82, and out of numeric order. Their _VALUE
   * fields and their forNumber cases, by contrast, sit in numeric position, which works because
   * every number is written out explicitly.
   */
  GOOGLE_STANDARD_PAYMENT_AUTH_RESPONSE(95),
  GOOGLE_STANDARD_PAYMENT_OTP(100),
  /**
   * Numbering goes back to 83 here and runs on in sequence, leaving out 95 and 100, which were
   * declared just above.
   */
  BROWSER_REDIRECT_DETAILS_DELETE_ON_READ(83),
  PAISA_CARD_INFO(84),
  PAISA_CARD_CREDENTIALS(85),
  VALUABLES_LOYALTY_ACCOUNT_ID(86),
  VALUABLES_SMART_TAP_REDEMPTION_VALUE(87),
  VALUABLES_USER_GIFT_CARD_PIN(88),
  VALUABLES_USER_SMART_TAP_VALUE_ASCII(89),
  VALUABLES_USER_SMART_TAP_VALUE_BCD(90),
  VALUABLES_USER_SMART_TAP_VALUE_BINARY(91),
  VALUABLES_USER_REDEMPTION_INFO_IDENTIFIER(92),
  VALUABLES_USER_REDEMPTION_INFO_SMART_TAP_REDEMPTION_VALUE(93),
  REVIEW_ATTACHMENT_ONE_TIME_KEY(94),
  PAISA_UPI_ACCOUNT_DATA(96),
  PAISA_WALLET_INFO(97),
  PAISA_WALLET_CREDENTIALS(98),
  BLACKHAWK_ACCOUNT_ID(99),
  FACILITATED_PAYMENT_TOKEN(101),
  PAISA_BENEFICIARY_ACCOUNT_NUMBER(102),
  PAISA_BENEFICIARY_AADHAAR(103),
  PAISA_HARDWARE_DEVICE_ID(104),
  SMOKE_TEST_STABLE_ID(105),
  BROWSER_REDIRECT_DETAILS_NON_SENSITIVE_DELETE_ON_READ(106),
  BIN_SERVICE_ONE_TIME_KEY(107),
  TRANSPORT_CARD(108),
  SHOPPING_GALILEO_CARD(109),
  TAPANDPAY_EPHEMERAL_CARD(110),
  TAPANDPAY_CARD(111),
  PAISA_BHARAT_QR_CARD_PAN(112),
  PAISA_CARD_TOKEN(113),
  PAISA_TOKENIZED_CARD_CRYPTOGRAM(114),
  UNIQUE_VALUE_TEST(115),
  TTLED_VALUE_TEST(116),
  ETHEREUM_ECDSA_KECCAK_SECP256K1(117),
  TRANSIT_BUNDLE_ONE_TIME_KEY(118),
  FACILITATED_ENCRYPTED_PAYMENT_TOKEN(119),
  @Deprecated
  TAPANDPAY_DELETED_CARD(120),
  UNIQUE_GIFT_CARD_SECURE_CODE(121),
  PAYPAL_ACCOUNT_ID(122),
  PAYPAL_OTP(123),
  GOOGLE_ONE_PROMO_CODES(124),
  RUSSIA_ASSIST_UNIQUE_BILL_NUMBER(125),
  OPAQUE_ACCOUNT_CREDENTIAL(126),
  DISKFUL_EPHEMERAL_CARD(127),
  OPEN_LOOP_PAYMENT_TOKEN(129),
  CARD_PRESENT_TRACK_2_CARD_SWIPE_DATA(130),
  INVOICE_DISPUTE_CUSTOMER_INFO(131),
  CARD_PRESENT_RAW_HTTP_REQUEST_DEBUG(132),
  CARD_PRESENT_TRACK_1_CARD_SWIPE_DATA(133),
  CARD_PRESENT_EMV_CHIP_DATA(134),
  CARD_PRESENT_CARD_ENCRYPTED_PIN(135),
  PAYMENT_ACCOUNT_REFERENCE(136),
  GOOGLE_ONE_BENEFITS_UNIQUE_PROMO_CODES(137),
  LGUPLUS_TMONEY_TOKEN(138),
  TRANSPORT_PAYMENT_ACCOUNT_REFERENCE(139),
  DATA_ATTRIBUTE_NOTE(140),
  CRYPTOGRAM_STABLE(141),
  CLOUD_PAN(142),
  TRANSPORT_CLOUD_PAN(143),
  OWNERSHIP_PROOF_REQUIRED_SMOKE_TEST_TYPE(144),
  PERMISSION_DENIED_SMOKE_TEST_TYPE(145),
  DEVICE_PAN_STABLE(146),
  INDIA_SMOKE_TEST_TYPE(147),
  CARD_PRESENT_NEXO_ONE_TIME_KEY(148),
  CARDHOLDER_AUTHENTICATION_CAVV(149),
  UPI_INSTRUMENT_DATA(150),
  TOKEN_CRYPTOGRAM(151),
  TOKEN_DCVV(152),
  PAISA_UPI_ACCOUNT_DATA_US_COPY(153),
  PAISA_UPI_ACCOUNT_DATA_INDIA(154),
  PAISA_BHARAT_QR_CARD_PAN_US_COPY(155),
  PAISA_BHARAT_QR_CARD_PAN_INDIA(156),
  PAISA_BENEFICIARY_ACCOUNT_NUMBER_US_COPY(157),
  PAISA_BENEFICIARY_ACCOUNT_NUMBER_INDIA(158),
  THREE_DS_CREQ(159),
  THREE_DS_CRES_SESSION_KEY(160),
  PAISA_BANK_ACCOUNT_US_COPY(161),
  PAISA_BANK_ACCOUNT_INDIA(162),
  THREE_DS_CREQ_INITIALIZATION_VECTOR(163),
  THREE_DS_HTML_CHALLENGE(164),
  THREE_DS_NATIVE_CHALLENGE(165),
  RESTRICTED_PARTY_TAX_NUMBER(166),
  PARTNER_HUB_OTP(167),
  ISSUER_PROCESSING_RAW_REQUEST_DEBUG(168),
  COMMUNICATION_SNAPSHOT_PAYLOAD(169),
  TAPANDPAY_TOKEN_EXPIRATION_DATE_INDIA(170),
  VALUABLES_ROTATING_BARCODE_KEY(171),
  CARD_PRESENT_FILTERED_EMV_CHIP_DATA(172),
  CHINAPAY_INTERNATIONAL_TOKEN(173),
  ISSUED_TRANSPORT_CARD(174),
  ISSUED_EPHEMERAL_CARD(175),
  ISSUED_EPHEMERAL_CVN(176),
  ISSUED_CARD_PIN(177),
  IN_SESSION_OPAQUE_ACCOUNT_CREDENTIAL(178),
  TEST_KEY_ROTATION_VALIDATION_TYPE(179),
  TEST_KEY_ROTATION_VALIDATION_TYPE_UNIQUE(180),
  TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA(181),
  TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA_UNIQUE(182),
  TAPANDPAY_TOKEN_LAST_DIGITS_INDIA(183),
  TAPANDPAY_CARD_LAST_DIGITS_INDIA(184),
  SINGAPORE_NATIONAL_REGISTRATION_IDENTITY_CARD(185),
  PAYMENT_MERCHANT_CONSOLE_DOCUMENT_ONE_TIME_KEY(186),
  PAYMENT_BUNDLE_PERSISTENT_INDIA(187),
  KYC_ANNOTATIONS_ONE_TIME_KEY(188),
  NETWORK_TOKEN_DATA_INDIA(189),
  CARD_PRESENT_RAW_PLAIN_CARD_DATA_DEBUG(190),
  ISSUED_CORPORATE_CARD(191),
  KYC_ML_ONE_TIME_KEY(192),
  FINPLAT_PLAID_ACCESS_TOKEN(193),
  FINPLAT_ACCOUNT_TOKEN(194),
  PAYMENT_OTP(195),
  EPHEMERAL_PAYMENT_OTP(196),
  BACENJUD_CPF(197),
  PAISA_SUPPORT_DOCUMENT_ONE_TIME_KEY(198),
  APPLE_PAY_ENCRYPTED_PASS_DATA(199),
  APPLE_PAY_ACTIVATION_DATA(200),
  PLAID_ACCESS_TOKEN(201),
  APP_REDIRECT_CHALLENGE_REQUEST_PAYLOAD(202),
  APP_REDIRECT_CHALLENGE_RESPONSE_PAYLOAD(203),
  /**
   * The next declared number is 206, so 205 belongs to no constant: forNumber(205) returns null
   * and the verifier reports 205 as out of range.
   */
  VENDOR_GENERATED_OTP(204),

  GPAY_VOUCHER_COUPON_CODE(206),

  GPAY_VOUCHER_COUPON_PIN_CODE(207),

  FINPLAT_CARD_SERIAL_NUMBER_INDIA(208),

  /**
   * This semicolon ends the constant list. Java needs it because fields and methods follow, and
   * the blank gaps above do not count as constants.
   */
  ;

  /**
   * These _VALUE fields are compile-time constants, so callers can use them as case labels in a
   * switch, which getNumber() cannot be. Each one must equal the argument of the constant with the
   * same base name; for example CREDIT_CARD_VALUE is 1, as is CREDIT_CARD.getNumber(). Nothing in
   * this file checks that the two agree.
   */
  public static final int NONE_VALUE = 0;
  /**
   * Declared in the same order as the constants, so 21 follows 0 here too. Java allows any order
   * because each field has its own explicit value.
   */
  public static final int UNKNOWN_VALUE = 21;
  public static final int CREDIT_CARD_VALUE = 1;
  public static final int BANK_ACCOUNT_VALUE = 3;
  public static final int TAX_NUMBER_VALUE = 4;
  public static final int FOREIGN_TAX_NUMBER_VALUE = 5;
  @Deprecated
  public static final int IDENTIFICATION_VALUE = 6;
  public static final int GIFT_CARD_SECURE_CODE_VALUE = 7;
  @Deprecated
  public static final int TEMPORARY_SECURE_DATA_VALUE = 8;
  @Deprecated
  public static final int BANK_ACCOUNT_FOR_PUSH_PAYMENT_VALUE = 9;
  public static final int PARTIAL_CREDIT_CARD_VALUE = 10;
  public static final int VENDOR_TOKEN_VALUE = 11;
  public static final int CARRIER_BILLING_PASSPHRASE_VALUE = 12;
  public static final int CVN_VALUE = 13;
  @Deprecated
  public static final int PAYMENT_MATCH_BANK_ACCOUNT_VALUE = 14;
  public static final int SMOKE_TEST_VALUE = 15;
  public static final int BANK_ACCOUNT_CREDENTIALS_VALUE = 16;
  @Deprecated
  public static final int PIN_OFFSET_VALUE = 17;
  @Deprecated
  public static final int MERCHANT_AUTH_KEY_VALUE = 18;
  public static final int SSN_LAST_FOUR_VALUE = 19;
  @Deprecated
  public static final int BORG_TEST_VALUE = 20;
  public static final int SEPA_MANDATE_SINGLE_USE_KEY_VALUE = 22;
  @Deprecated
  public static final int PIN_BLOCK_VALUE = 23;
  public static final int YODLEE_USER_TOKEN_VALUE = 24;
  /**
   * Follows the constants' order: the field for 128 comes right after the one for 24, as its
   * constant does.
   */
  public static final int YODLEE_USER_LOGIN_VALUE = 128;
  public static final int DRIVERS_LICENSE_NUMBER_VALUE = 25;
  public static final int PASSPORT_NUMBER_VALUE = 26;
  @Deprecated
  public static final int RAW_ISO8583_MESSAGE_VALUE = 27;
  @Deprecated
  public static final int EXTERNAL_ACCOUNT_NUMBER_VALUE = 28;
  public static final int KYC_IMAGE_ONE_TIME_KEY_VALUE = 29;
  public static final int PERMANENT_RESIDENCE_CARD_NUMBER_VALUE = 30;
  public static final int TEMP_AUTH_CODE_VALUE = 31;
  public static final int BENEFICIARY_ID_VALUE = 32;
  public static final int KYC_OUT_OF_WALLET_ANSWER_VALUE = 33;
  public static final int NETWORK_TOKEN_DATA_VALUE = 34;
  public static final int PAYMENT_BUNDLE_VALUE = 35;
  public static final int CHINAPAY_OTP_VALUE = 36;
  public static final int CHINAPAY_TOKEN_VALUE = 37;
  public static final int EPHEMERAL_CARD_VALUE = 38;
  public static final int KOREA_PIN_VALUE = 39;
  public static final int LGUPLUS_TOKEN_VALUE = 40;
  public static final int KOREA_MASKED_CARD_VALUE = 41;
  public static final int CHINAPAY_MOBILE_PHONE_NUMBER_VALUE = 42;
  public static final int CHINAPAY_EXPIRATION_DATE_VALUE = 43;
  public static final int PAYMENT_BUNDLE_PERSISTENT_VALUE = 44;
  @Deprecated
  public static final int ANDROID_PAY_VENDOR_SECRET_VALUE = 45;
  public static final int PAYPAL_PAYER_ID_VALUE = 46;
  public static final int KMC_OTP_VALUE = 47;
  public static final int CHINAPAY_MASKED_CARD_VALUE = 48;
  public static final int CARRIER_BILLING_ACCOUNT_ID_VALUE = 49;
  public static final int KOREA_CUSTOMER_TOKEN_VALUE = 50;
  public static final int DEVICE_CRYPTOGRAM_VALUE = 51;
  public static final int DEVICE_PAN_VALUE = 52;
  @Deprecated
  public static final int BROWSER_REDIRECT_DETAILS_VALUE = 53;
  public static final int OCR_CREDIT_CARD_VALUE = 54;
  @Deprecated
  public static final int PIN_BLOCK_WORKING_KEY_VALUE = 55;
  @Deprecated public static final int CONSENT_BUMP_BANK_ACCOUNT_VALUE = 56;
  public static final int TRAVEL_CREDIT_CARD_VALUE = 57;
  public static final int TRAVEL_CVN_VALUE = 58;
  public static final int OPERATOR_DEVICE_PROPERTIES_VALUE = 59;
  public static final int VENDOR_MESSAGE_ONE_TIME_KEY_VALUE = 60;
  public static final int CARRIER_BILLING_USER_CHALLENGE_RESPONSE_VALUE = 61;
  @Deprecated
  public static final int GPOST_CREDIT_CARD_VALUE = 62;
  @Deprecated
  public static final int GPOST_LAST_FOUR_SSN_VALUE = 63;
  public static final int EPHEMERAL_BANK_ACCOUNT_VALUE = 64;
  public static final int EPHEMERAL_TAX_NUMBER_VALUE = 65;
  @Deprecated
  public static final int RUSSIA_ASSIST_TOKEN_VALUE = 66;
  public static final int GENERATED_DOCUMENT_ENCRYPTION_KEY_VALUE = 67;
  public static final int EPHEMERAL_GENERATED_DOCUMENT_ENCRYPTION_KEY_VALUE = 68;
  public static final int PAISA_BANK_ACCOUNT_VALUE = 69;
  public static final int TAX_DOCUMENT_ONE_TIME_KEY_VALUE = 70;
  public static final int LGUPLUS_PAY_KEY_VALUE = 71;
  public static final int PAISA_BANK_ACCOUNT_CREDENTIALS_VALUE = 72;
  public static final int EPHEMERAL_RUSSIA_ASSIST_BILL_NUMBER_VALUE = 73;
  public static final int UPLOADED_DOCUMENT_ONE_TIME_KEY_VALUE = 74;
  @Deprecated public static final int GPOST_BANK_ACCOUNT_VALUE = 75;
  public static final int MAPS_BOOKING_CREDIT_CARD_VALUE = 76;
  /**
   * The _VALUE suffix is added even to a name that already ends in VALUE, so this field ends in
   * VALUE_VALUE. Its number, 77, matches its constant all the same.
   */
  public static final int VALUABLES_BARCODE_VALUE_VALUE = 77;
  public static final int VALUABLES_BARCODE_ALTERNATE_TEXT_VALUE = 78;
  public static final int VALUABLES_GIFT_CARD_NUMBER_VALUE = 79;
  public static final int VALUABLES_GIFT_CARD_PIN_VALUE = 80;
  @Deprecated public static final int GPOST_DOCUMENT_STORAGE_KEY_VALUE = 81;
  public static final int GOOGLE_STANDARD_PAYMENT_ACCOUNT_ID_VALUE = 82;
  public static final int BROWSER_REDIRECT_DETAILS_DELETE_ON_READ_VALUE = 83;
  public static final int PAISA_CARD_INFO_VALUE = 84;
  public static final int PAISA_CARD_CREDENTIALS_VALUE = 85;
  public static final int VALUABLES_LOYALTY_ACCOUNT_ID_VALUE = 86;
  public static final int VALUABLES_SMART_TAP_REDEMPTION_VALUE_VALUE = 87;
  public static final int VALUABLES_USER_GIFT_CARD_PIN_VALUE = 88;
  public static final int VALUABLES_USER_SMART_TAP_VALUE_ASCII_VALUE = 89;
  public static final int VALUABLES_USER_SMART_TAP_VALUE_BCD_VALUE = 90;
  public static final int VALUABLES_USER_SMART_TAP_VALUE_BINARY_VALUE = 91;
  public static final int VALUABLES_USER_REDEMPTION_INFO_IDENTIFIER_VALUE = 92;
  /**
   * Same doubled suffix as the field for 77, on the longest name in the file; the number 93
   * matches the constant declared with 93.
   */
  public static final int VALUABLES_USER_REDEMPTION_INFO_SMART_TAP_REDEMPTION_VALUE_VALUE = 93;
  public static final int REVIEW_ATTACHMENT_ONE_TIME_KEY_VALUE = 94;
  /**
   * Unlike the constant list, the field for 95 sits in numeric order between 94 and 96, and the
   * field for 100 likewise sits between 99 and 101.
   */
  public static final int GOOGLE_STANDARD_PAYMENT_AUTH_RESPONSE_VALUE = 95;
  public static final int PAISA_UPI_ACCOUNT_DATA_VALUE = 96;
  public static final int PAISA_WALLET_INFO_VALUE = 97;
  public static final int PAISA_WALLET_CREDENTIALS_VALUE = 98;
  public static final int BLACKHAWK_ACCOUNT_ID_VALUE = 99;
  public static final int GOOGLE_STANDARD_PAYMENT_OTP_VALUE = 100;
  public static final int FACILITATED_PAYMENT_TOKEN_VALUE = 101;
  public static final int PAISA_BENEFICIARY_ACCOUNT_NUMBER_VALUE = 102;
  public static final int PAISA_BENEFICIARY_AADHAAR_VALUE = 103;
  public static final int PAISA_HARDWARE_DEVICE_ID_VALUE = 104;
  public static final int SMOKE_TEST_STABLE_ID_VALUE = 105;
  public static final int BROWSER_REDIRECT_DETAILS_NON_SENSITIVE_DELETE_ON_READ_VALUE = 106;
  public static final int BIN_SERVICE_ONE_TIME_KEY_VALUE = 107;
  public static final int TRANSPORT_CARD_VALUE = 108;
  public static final int SHOPPING_GALILEO_CARD_VALUE = 109;
  public static final int TAPANDPAY_EPHEMERAL_CARD_VALUE = 110;
  public static final int TAPANDPAY_CARD_VALUE = 111;
  public static final int PAISA_BHARAT_QR_CARD_PAN_VALUE = 112;
  public static final int PAISA_CARD_TOKEN_VALUE = 113;
  public static final int PAISA_TOKENIZED_CARD_CRYPTOGRAM_VALUE = 114;
  public static final int UNIQUE_VALUE_TEST_VALUE = 115;
  public static final int TTLED_VALUE_TEST_VALUE = 116;
  public static final int ETHEREUM_ECDSA_KECCAK_SECP256K1_VALUE = 117;
  public static final int TRANSIT_BUNDLE_ONE_TIME_KEY_VALUE = 118;
  public static final int FACILITATED_ENCRYPTED_PAYMENT_TOKEN_VALUE = 119;
  @Deprecated public static final int TAPANDPAY_DELETED_CARD_VALUE = 120;
  public static final int UNIQUE_GIFT_CARD_SECURE_CODE_VALUE = 121;
  public static final int PAYPAL_ACCOUNT_ID_VALUE = 122;
  public static final int PAYPAL_OTP_VALUE = 123;
  public static final int GOOGLE_ONE_PROMO_CODES_VALUE = 124;
  public static final int RUSSIA_ASSIST_UNIQUE_BILL_NUMBER_VALUE = 125;
  public static final int OPAQUE_ACCOUNT_CREDENTIAL_VALUE = 126;
  public static final int DISKFUL_EPHEMERAL_CARD_VALUE = 127;
  public static final int OPEN_LOOP_PAYMENT_TOKEN_VALUE = 129;
  public static final int CARD_PRESENT_TRACK_2_CARD_SWIPE_DATA_VALUE = 130;
  public static final int INVOICE_DISPUTE_CUSTOMER_INFO_VALUE = 131;
  public static final int CARD_PRESENT_RAW_HTTP_REQUEST_DEBUG_VALUE = 132;
  public static final int CARD_PRESENT_TRACK_1_CARD_SWIPE_DATA_VALUE = 133;
  public static final int CARD_PRESENT_EMV_CHIP_DATA_VALUE = 134;
  public static final int CARD_PRESENT_CARD_ENCRYPTED_PIN_VALUE = 135;
  public static final int PAYMENT_ACCOUNT_REFERENCE_VALUE = 136;
  public static final int GOOGLE_ONE_BENEFITS_UNIQUE_PROMO_CODES_VALUE = 137;

  public static final int LGUPLUS_TMONEY_TOKEN_VALUE = 138;

  public static final int TRANSPORT_PAYMENT_ACCOUNT_REFERENCE_VALUE = 139;
  public static final int DATA_ATTRIBUTE_NOTE_VALUE = 140;
  public static final int CRYPTOGRAM_STABLE_VALUE = 141;

  public static final int CLOUD_PAN_VALUE = 142;
  public static final int TRANSPORT_CLOUD_PAN_VALUE = 143;
  public static final int OWNERSHIP_PROOF_REQUIRED_SMOKE_TEST_TYPE_VALUE = 144;
  public static final int PERMISSION_DENIED_SMOKE_TEST_TYPE_VALUE = 145;

  public static final int DEVICE_PAN_STABLE_VALUE = 146;
  public static final int INDIA_SMOKE_TEST_TYPE_VALUE = 147;
  public static final int CARD_PRESENT_NEXO_ONE_TIME_KEY_VALUE = 148;

  public static final int CARDHOLDER_AUTHENTICATION_CAVV_VALUE = 149;
  public static final int UPI_INSTRUMENT_DATA_VALUE = 150;
  public static final int TOKEN_CRYPTOGRAM_VALUE = 151;
  public static final int TOKEN_DCVV_VALUE = 152;
  public static final int PAISA_UPI_ACCOUNT_DATA_US_COPY_VALUE = 153;
  public static final int PAISA_UPI_ACCOUNT_DATA_INDIA_VALUE = 154;
  public static final int PAISA_BHARAT_QR_CARD_PAN_US_COPY_VALUE = 155;
  public static final int PAISA_BHARAT_QR_CARD_PAN_INDIA_VALUE = 156;
  public static final int PAISA_BENEFICIARY_ACCOUNT_NUMBER_US_COPY_VALUE = 157;
  public static final int PAISA_BENEFICIARY_ACCOUNT_NUMBER_INDIA_VALUE = 158;

  public static final int THREE_DS_CREQ_VALUE = 159;
  public static final int THREE_DS_CRES_SESSION_KEY_VALUE = 160;
  public static final int PAISA_BANK_ACCOUNT_US_COPY_VALUE = 161;
  public static final int PAISA_BANK_ACCOUNT_INDIA_VALUE = 162;

  public static final int THREE_DS_CREQ_INITIALIZATION_VECTOR_VALUE = 163;
  public static final int THREE_DS_HTML_CHALLENGE_VALUE = 164;
  public static final int THREE_DS_NATIVE_CHALLENGE_VALUE = 165;
  public static final int RESTRICTED_PARTY_TAX_NUMBER_VALUE = 166;
  public static final int PARTNER_HUB_OTP_VALUE = 167;
  public static final int ISSUER_PROCESSING_RAW_REQUEST_DEBUG_VALUE = 168;

  public static final int COMMUNICATION_SNAPSHOT_PAYLOAD_VALUE = 169;

  public static final int TAPANDPAY_TOKEN_EXPIRATION_DATE_INDIA_VALUE = 170;

  public static final int VALUABLES_ROTATING_BARCODE_KEY_VALUE = 171;
  public static final int CARD_PRESENT_FILTERED_EMV_CHIP_DATA_VALUE = 172;

  public static final int CHINAPAY_INTERNATIONAL_TOKEN_VALUE = 173;
  public static final int ISSUED_TRANSPORT_CARD_VALUE = 174;
  public static final int ISSUED_EPHEMERAL_CARD_VALUE = 175;
  public static final int ISSUED_EPHEMERAL_CVN_VALUE = 176;
  public static final int ISSUED_CARD_PIN_VALUE = 177;
  public static final int IN_SESSION_OPAQUE_ACCOUNT_CREDENTIAL_VALUE = 178;
  public static final int TEST_KEY_ROTATION_VALIDATION_TYPE_VALUE = 179;
  public static final int TEST_KEY_ROTATION_VALIDATION_TYPE_UNIQUE_VALUE = 180;
  public static final int TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA_VALUE = 181;
  public static final int TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA_UNIQUE_VALUE = 182;
  public static final int TAPANDPAY_TOKEN_LAST_DIGITS_INDIA_VALUE = 183;
  public static final int TAPANDPAY_CARD_LAST_DIGITS_INDIA_VALUE = 184;

  public static final int SINGAPORE_NATIONAL_REGISTRATION_IDENTITY_CARD_VALUE = 185;

  public static final int PAYMENT_MERCHANT_CONSOLE_DOCUMENT_ONE_TIME_KEY_VALUE = 186;

  public static final int PAYMENT_BUNDLE_PERSISTENT_INDIA_VALUE = 187;
  public static final int KYC_ANNOTATIONS_ONE_TIME_KEY_VALUE = 188;
  public static final int NETWORK_TOKEN_DATA_INDIA_VALUE = 189;
  public static final int CARD_PRESENT_RAW_PLAIN_CARD_DATA_DEBUG_VALUE = 190;
  public static final int ISSUED_CORPORATE_CARD_VALUE = 191;
  public static final int KYC_ML_ONE_TIME_KEY_VALUE = 192;
  public static final int FINPLAT_PLAID_ACCESS_TOKEN_VALUE = 193;
  public static final int FINPLAT_ACCOUNT_TOKEN_VALUE = 194;
  public static final int PAYMENT_OTP_VALUE = 195;
  public static final int EPHEMERAL_PAYMENT_OTP_VALUE = 196;
  public static final int BACENJUD_CPF_VALUE = 197;

  public static final int PAISA_SUPPORT_DOCUMENT_ONE_TIME_KEY_VALUE = 198;

  public static final int APPLE_PAY_ENCRYPTED_PASS_DATA_VALUE = 199;

  public static final int APPLE_PAY_ACTIVATION_DATA_VALUE = 200;

  public static final int PLAID_ACCESS_TOKEN_VALUE = 201;
  public static final int APP_REDIRECT_CHALLENGE_REQUEST_PAYLOAD_VALUE = 202;
  public static final int APP_REDIRECT_CHALLENGE_RESPONSE_PAYLOAD_VALUE = 203;

  public static final int VENDOR_GENERATED_OTP_VALUE = 204;

  public static final int GPAY_VOUCHER_COUPON_CODE_VALUE = 206;

  public static final int GPAY_VOUCHER_COUPON_PIN_CODE_VALUE = 207;

  /**
   * 208 is the highest number in use; any int above it has no case in forNumber and so resolves to
   * null.
   */
  public static final int FINPLAT_CARD_SERIAL_NUMBER_INDIA_VALUE = 208;

  /**
   * Returns the number given to the constructor, which is what the EnumLite contract requires for
   * serialization. Because the method is final, no constant can override it. Example:
   * TAX_NUMBER.getNumber() returns 4 and UNKNOWN.getNumber() returns 21.
   */
  @java.lang.Override
  public final int getNumber() { return value; }

  /** Returns the constant with the given wire number, or null if none matches. */
  public static SecureDataType forNumber(int value) {
    // Each case returns one of the shared enum constants, so callers may compare results with ==.
    // The cases follow declaration order, except 95 and 100, which sit in numeric order; order
    // does not matter because Java rejects duplicate case labels. That check only catches a number
    // listed twice here. It does not catch a case whose number differs from its constant's
    // constructor argument.
    switch (value) {
      case 0: return NONE;
      case 21: return UNKNOWN;
      case 1: return CREDIT_CARD;
      case 3: return BANK_ACCOUNT;
      case 4: return TAX_NUMBER;
      case 5: return FOREIGN_TAX_NUMBER;
      case 6: return IDENTIFICATION;
      case 7: return GIFT_CARD_SECURE_CODE;
      case 8: return TEMPORARY_SECURE_DATA;
      case 9: return BANK_ACCOUNT_FOR_PUSH_PAYMENT;
      case 10: return PARTIAL_CREDIT_CARD;
      case 11: return VENDOR_TOKEN;
      case 12: return CARRIER_BILLING_PASSPHRASE;
      case 13: return CVN;
      case 14: return PAYMENT_MATCH_BANK_ACCOUNT;
      case 15: return SMOKE_TEST;
      case 16: return BANK_ACCOUNT_CREDENTIALS;
      case 17: return PIN_OFFSET;
      case 18: return MERCHANT_AUTH_KEY;
      case 19: return SSN_LAST_FOUR;
      case 20: return BORG_TEST;
      case 22: return SEPA_MANDATE_SINGLE_USE_KEY;
      case 23: return PIN_BLOCK;
      case 24: return YODLEE_USER_TOKEN;
      // As in the constant list, the case for 128 sits between 24 and 25. Because case labels do
      // not depend on position, forNumber(128) still reaches it.
      case 128: return YODLEE_USER_LOGIN;
      case 25: return DRIVERS_LICENSE_NUMBER;
      case 26: return PASSPORT_NUMBER;
      case 27: return RAW_ISO8583_MESSAGE;
      case 28: return EXTERNAL_ACCOUNT_NUMBER;
      case 29: return KYC_IMAGE_ONE_TIME_KEY;
      case 30: return PERMANENT_RESIDENCE_CARD_NUMBER;
      case 31: return TEMP_AUTH_CODE;
      case 32: return BENEFICIARY_ID;
      case 33: return KYC_OUT_OF_WALLET_ANSWER;
      case 34: return NETWORK_TOKEN_DATA;
      case 35: return PAYMENT_BUNDLE;
      case 36: return CHINAPAY_OTP;
      case 37: return CHINAPAY_TOKEN;
      case 38: return EPHEMERAL_CARD;
      case 39: return KOREA_PIN;
      case 40: return LGUPLUS_TOKEN;
      case 41: return KOREA_MASKED_CARD;
      case 42: return CHINAPAY_MOBILE_PHONE_NUMBER;
      case 43: return CHINAPAY_EXPIRATION_DATE;
      case 44: return PAYMENT_BUNDLE_PERSISTENT;
      case 45: return ANDROID_PAY_VENDOR_SECRET;
      case 46: return PAYPAL_PAYER_ID;
      case 47: return KMC_OTP;
      case 48: return CHINAPAY_MASKED_CARD;
      case 49: return CARRIER_BILLING_ACCOUNT_ID;
      case 50: return KOREA_CUSTOMER_TOKEN;
      case 51: return DEVICE_CRYPTOGRAM;
      case 52: return DEVICE_PAN;
      case 53: return BROWSER_REDIRECT_DETAILS;
      case 54: return OCR_CREDIT_CARD;
      case 55: return PIN_BLOCK_WORKING_KEY;
      case 56: return CONSENT_BUMP_BANK_ACCOUNT;
      case 57: return TRAVEL_CREDIT_CARD;
      case 58: return TRAVEL_CVN;
      case 59: return OPERATOR_DEVICE_PROPERTIES;
      case 60: return VENDOR_MESSAGE_ONE_TIME_KEY;
      case 61: return CARRIER_BILLING_USER_CHALLENGE_RESPONSE;
      case 62: return GPOST_CREDIT_CARD;
      case 63: return GPOST_LAST_FOUR_SSN;
      case 64: return EPHEMERAL_BANK_ACCOUNT;
      case 65: return EPHEMERAL_TAX_NUMBER;
      case 66: return RUSSIA_ASSIST_TOKEN;
      case 67: return GENERATED_DOCUMENT_ENCRYPTION_KEY;
      case 68: return EPHEMERAL_GENERATED_DOCUMENT_ENCRYPTION_KEY;
      case 69: return PAISA_BANK_ACCOUNT;
      case 70: return TAX_DOCUMENT_ONE_TIME_KEY;
      case 71: return LGUPLUS_PAY_KEY;
      case 72: return PAISA_BANK_ACCOUNT_CREDENTIALS;
      case 73: return EPHEMERAL_RUSSIA_ASSIST_BILL_NUMBER;
      case 74: return UPLOADED_DOCUMENT_ONE_TIME_KEY;
      case 75: return GPOST_BANK_ACCOUNT;
      case 76: return MAPS_BOOKING_CREDIT_CARD;
      case 77: return VALUABLES_BARCODE_VALUE;
      case 78: return VALUABLES_BARCODE_ALTERNATE_TEXT;
      case 79: return VALUABLES_GIFT_CARD_NUMBER;
      case 80: return VALUABLES_GIFT_CARD_PIN;
      case 81: return GPOST_DOCUMENT_STORAGE_KEY;
      case 82: return GOOGLE_STANDARD_PAYMENT_ACCOUNT_ID;
      case 83: return BROWSER_REDIRECT_DETAILS_DELETE_ON_READ;
      case 84: return PAISA_CARD_INFO;
      case 85: return PAISA_CARD_CREDENTIALS;
      case 86: return VALUABLES_LOYALTY_ACCOUNT_ID;
      case 87: return VALUABLES_SMART_TAP_REDEMPTION_VALUE;
      case 88: return VALUABLES_USER_GIFT_CARD_PIN;
      case 89: return VALUABLES_USER_SMART_TAP_VALUE_ASCII;
      case 90: return VALUABLES_USER_SMART_TAP_VALUE_BCD;
      case 91: return VALUABLES_USER_SMART_TAP_VALUE_BINARY;
      case 92: return VALUABLES_USER_REDEMPTION_INFO_IDENTIFIER;
      case 93: return VALUABLES_USER_REDEMPTION_INFO_SMART_TAP_REDEMPTION_VALUE;
      case 94: return REVIEW_ATTACHMENT_ONE_TIME_KEY;
      // Cases 95 and 100 appear in numeric order here, while their constants are declared after
      // 82. Either position gives the same result.
      case 95: return GOOGLE_STANDARD_PAYMENT_AUTH_RESPONSE;
      case 96: return PAISA_UPI_ACCOUNT_DATA;
      case 97: return PAISA_WALLET_INFO;
      case 98: return PAISA_WALLET_CREDENTIALS;
      case 99: return BLACKHAWK_ACCOUNT_ID;
      case 100: return GOOGLE_STANDARD_PAYMENT_OTP;
      case 101: return FACILITATED_PAYMENT_TOKEN;
      case 102: return PAISA_BENEFICIARY_ACCOUNT_NUMBER;
      case 103: return PAISA_BENEFICIARY_AADHAAR;
      case 104: return PAISA_HARDWARE_DEVICE_ID;
      case 105: return SMOKE_TEST_STABLE_ID;
      case 106: return BROWSER_REDIRECT_DETAILS_NON_SENSITIVE_DELETE_ON_READ;
      case 107: return BIN_SERVICE_ONE_TIME_KEY;
      case 108: return TRANSPORT_CARD;
      case 109: return SHOPPING_GALILEO_CARD;
      case 110: return TAPANDPAY_EPHEMERAL_CARD;
      case 111: return TAPANDPAY_CARD;
      case 112: return PAISA_BHARAT_QR_CARD_PAN;
      case 113: return PAISA_CARD_TOKEN;
      case 114: return PAISA_TOKENIZED_CARD_CRYPTOGRAM;
      case 115: return UNIQUE_VALUE_TEST;
      case 116: return TTLED_VALUE_TEST;
      case 117: return ETHEREUM_ECDSA_KECCAK_SECP256K1;
      case 118: return TRANSIT_BUNDLE_ONE_TIME_KEY;
      case 119: return FACILITATED_ENCRYPTED_PAYMENT_TOKEN;
      case 120: return TAPANDPAY_DELETED_CARD;
      case 121: return UNIQUE_GIFT_CARD_SECURE_CODE;
      case 122: return PAYPAL_ACCOUNT_ID;
      case 123: return PAYPAL_OTP;
      case 124: return GOOGLE_ONE_PROMO_CODES;
      case 125: return RUSSIA_ASSIST_UNIQUE_BILL_NUMBER;
      case 126: return OPAQUE_ACCOUNT_CREDENTIAL;
      case 127: return DISKFUL_EPHEMERAL_CARD;
      case 129: return OPEN_LOOP_PAYMENT_TOKEN;
      case 130: return CARD_PRESENT_TRACK_2_CARD_SWIPE_DATA;
      case 131: return INVOICE_DISPUTE_CUSTOMER_INFO;
      case 132: return CARD_PRESENT_RAW_HTTP_REQUEST_DEBUG;
      case 133: return CARD_PRESENT_TRACK_1_CARD_SWIPE_DATA;
      case 134: return CARD_PRESENT_EMV_CHIP_DATA;
      case 135: return CARD_PRESENT_CARD_ENCRYPTED_PIN;
      case 136: return PAYMENT_ACCOUNT_REFERENCE;
      case 137: return GOOGLE_ONE_BENEFITS_UNIQUE_PROMO_CODES;
      case 138: return LGUPLUS_TMONEY_TOKEN;
      case 139: return TRANSPORT_PAYMENT_ACCOUNT_REFERENCE;
      case 140: return DATA_ATTRIBUTE_NOTE;
      case 141: return CRYPTOGRAM_STABLE;
      case 142: return CLOUD_PAN;
      case 143: return TRANSPORT_CLOUD_PAN;
      case 144: return OWNERSHIP_PROOF_REQUIRED_SMOKE_TEST_TYPE;
      case 145: return PERMISSION_DENIED_SMOKE_TEST_TYPE;
      case 146: return DEVICE_PAN_STABLE;
      case 147: return INDIA_SMOKE_TEST_TYPE;
      case 148: return CARD_PRESENT_NEXO_ONE_TIME_KEY;
      case 149: return CARDHOLDER_AUTHENTICATION_CAVV;
      case 150: return UPI_INSTRUMENT_DATA;
      case 151: return TOKEN_CRYPTOGRAM;
      case 152: return TOKEN_DCVV;
      case 153: return PAISA_UPI_ACCOUNT_DATA_US_COPY;
      case 154: return PAISA_UPI_ACCOUNT_DATA_INDIA;
      case 155: return PAISA_BHARAT_QR_CARD_PAN_US_COPY;
      case 156: return PAISA_BHARAT_QR_CARD_PAN_INDIA;
      case 157: return PAISA_BENEFICIARY_ACCOUNT_NUMBER_US_COPY;
      case 158: return PAISA_BENEFICIARY_ACCOUNT_NUMBER_INDIA;
      case 159: return THREE_DS_CREQ;
      case 160: return THREE_DS_CRES_SESSION_KEY;
      case 161: return PAISA_BANK_ACCOUNT_US_COPY;
      case 162: return PAISA_BANK_ACCOUNT_INDIA;
      case 163: return THREE_DS_CREQ_INITIALIZATION_VECTOR;
      case 164: return THREE_DS_HTML_CHALLENGE;
      case 165: return THREE_DS_NATIVE_CHALLENGE;
      case 166: return RESTRICTED_PARTY_TAX_NUMBER;
      case 167: return PARTNER_HUB_OTP;
      case 168: return ISSUER_PROCESSING_RAW_REQUEST_DEBUG;
      case 169: return COMMUNICATION_SNAPSHOT_PAYLOAD;
      case 170: return TAPANDPAY_TOKEN_EXPIRATION_DATE_INDIA;
      case 171: return VALUABLES_ROTATING_BARCODE_KEY;
      case 172: return CARD_PRESENT_FILTERED_EMV_CHIP_DATA;
      case 173: return CHINAPAY_INTERNATIONAL_TOKEN;
      case 174: return ISSUED_TRANSPORT_CARD;
      case 175: return ISSUED_EPHEMERAL_CARD;
      case 176: return ISSUED_EPHEMERAL_CVN;
      case 177: return ISSUED_CARD_PIN;
      case 178: return IN_SESSION_OPAQUE_ACCOUNT_CREDENTIAL;
      case 179: return TEST_KEY_ROTATION_VALIDATION_TYPE;
      case 180: return TEST_KEY_ROTATION_VALIDATION_TYPE_UNIQUE;
      case 181: return TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA;
      case 182: return TEST_KEY_ROTATION_VALIDATION_TYPE_INDIA_UNIQUE;
      case 183: return TAPANDPAY_TOKEN_LAST_DIGITS_INDIA;
      case 184: return TAPANDPAY_CARD_LAST_DIGITS_INDIA;
      case 185: return SINGAPORE_NATIONAL_REGISTRATION_IDENTITY_CARD;
      case 186: return PAYMENT_MERCHANT_CONSOLE_DOCUMENT_ONE_TIME_KEY;
      case 187: return PAYMENT_BUNDLE_PERSISTENT_INDIA;
      case 188: return KYC_ANNOTATIONS_ONE_TIME_KEY;
      case 189: return NETWORK_TOKEN_DATA_INDIA;
      case 190: return CARD_PRESENT_RAW_PLAIN_CARD_DATA_DEBUG;
      case 191: return ISSUED_CORPORATE_CARD;
      case 192: return KYC_ML_ONE_TIME_KEY;
      case 193: return FINPLAT_PLAID_ACCESS_TOKEN;
      case 194: return FINPLAT_ACCOUNT_TOKEN;
      case 195: return PAYMENT_OTP;
      case 196: return EPHEMERAL_PAYMENT_OTP;
      case 197: return BACENJUD_CPF;
      case 198: return PAISA_SUPPORT_DOCUMENT_ONE_TIME_KEY;
      case 199: return APPLE_PAY_ENCRYPTED_PASS_DATA;
      case 200: return APPLE_PAY_ACTIVATION_DATA;
      case 201: return PLAID_ACCESS_TOKEN;
      case 202: return APP_REDIRECT_CHALLENGE_REQUEST_PAYLOAD;
      case 203: return APP_REDIRECT_CHALLENGE_RESPONSE_PAYLOAD;
      case 204: return VENDOR_GENERATED_OTP;
      case 206: return GPAY_VOUCHER_COUPON_CODE;
      case 207: return GPAY_VOUCHER_COUPON_PIN_CODE;
      case 208: return FINPLAT_CARD_SERIAL_NUMBER_INDIA;
      // Every int with no case above lands here and gets null: negative numbers, 2, 205, and
      // anything above 208. Callers must check for null; the verifier below turns this null into
      // false.
      default: return null;
    }
  }

  /**
   * Gives protobuf runtime code the shared number-to-constant lookup for this enum. It returns the
   * same instance on every call.
   */
  public static Internal.EnumLiteMap<SecureDataType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * The anonymous map holds no state and forwards each number to forNumber, so it always agrees
   * with forNumber, including the null for unknown numbers. Enum constants are initialized before
   * any other static field, so by the time this field is set, every constant that forNumber
   * returns already exists.
   */
  private static final Internal.EnumLiteMap<
      SecureDataType> internalValueMap =
        new Internal.EnumLiteMap<SecureDataType>() {
          @java.lang.Override
          public SecureDataType findValueByNumber(int number) {
            return SecureDataType.forNumber(number);
          }
        };

  /**
   * Hands out the verifier singleton; callers that only need a yes or no answer for a number use
   * this instead of the value map.
   */
  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return SecureDataTypeVerifier.INSTANCE;
  }

  /**
   * Nested so that INSTANCE is created when this class is first used, which happens through
   * internalGetVerifier(). The instance holds no state, so one shared copy serves all callers.
   */
  private static final class SecureDataTypeVerifier implements 
      Internal.EnumVerifier { 
    static final Internal.EnumVerifier INSTANCE =
        new SecureDataTypeVerifier();
    @java.lang.Override
    public boolean isInRange(int number) {
      // Returns true exactly when forNumber has a case for the number. The known numbers have
      // gaps, so a min/max range check would give wrong answers: 208 and 128 return true, but 2,
      // 205, 209 and -1 return false.
      return SecureDataType.forNumber(number) != null;
    }
  };

  /**
   * The number for this constant, set once by the constructor. Both getNumber() and toString()
   * read it.
   */
  private final int value;
  /**
   * The result is a debug string, not the constant's name. For number 1 it has the form <class
   * name@hex hash number=1 name=CREDIT_CARD>. Code that stores or parses names must call name(),
   * because valueOf(toString()) throws IllegalArgumentException for every constant.
   */
  @java.lang.Override
  public java.lang.String toString() {
    StringBuilder sb0 = new StringBuilder();
    sb0.append("<");
    sb0.append(getClass().getName());
    sb0.append('@');
    // The identity hash comes from System.identityHashCode, so it can differ from one JVM run to
    // the next, and the full string is not stable enough to compare or persist.
    sb0.append(java.lang.Integer.toHexString(System.identityHashCode(this)));
    sb0.append(" number=");
    // getNumber() supplies the number, so the printed number always matches what serialization
    // writes for this constant.
    sb0.append(getNumber());
    sb0.append(" name=");
    sb0.append(name());
    sb0.append('>');
    return sb0.toString();
  }

  /**
   * Enum constructors are always private in Java, so only the constant list above can create
   * instances. Each constant passes its number here exactly once, and no other code can change it
   * later.
   */
  private SecureDataType(int value) {
    this.value = value;
  }
}
