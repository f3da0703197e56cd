package com.solnorix.admin.commons.bean;

/**
 * No explicit code is given, so a constant is identified only by name() or ordinal(). Inserting or
 * reordering constants shifts the ordinals.
 */
public enum UcUploadFileType {

    /** 统一社会信用代码 */
    COMPANY_LICENSE,

    /** 组织机构代码证 */
    ORGANIZATION_IDENTIFICATION_CODE,

    /** 身份证 */
    IDENTITY_CARD,

    /** 驾驶证 */
    DRIVING_LICENSE,

    /**道路运输证 */
    TRANSPORTATION_CERTIFICATE,

    /**行驶证 */
    VEHICLE_LICENSE,

    /**车辆营运证 */
    VEHICLE_OPERATION_LICENSE,

    /** 挂车证 */
    TRAILER_LICENSE,

    /** 车辆全正侧照 */
    FULL_SHOT_PHOTO,

    /**  合同扫描件 */
    CONTRACT_SCAN_FILE,

    /** 车辆照片 */
    VEHICLE_PHOTO,

    /** 车辆完整照片 */
    ALL_PHOTO,

    /** 多证合一 */
    CERTIFICATES_IN_ONE,

    /** 人物合影 */
    FIGURE,

    /** 门头照 */
    STORE_PHOTO_FRONT,

    /** 门头照 */
    STORE_SIGN,

    /** 室内照 */
    STORE_PHOTO_INDOOR,

    /**手持身份证* */
    IDENTITY_CARD_IN_HAND
}
