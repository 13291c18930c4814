/*
 * Holds the extended detail block of a used-car listing as plain strings: guide price, output
 * volume, gearbox, mileage, color, use range, registration, inspection and insurance expiry,
 * parameters, condition, transfer fee, accident status, owner notes, a QQ contact and an
 * appraisal. Nothing is parsed or checked; values are kept exactly as set. All fields start as
 * null. Getters and setters are independent of one another, so callers fill only the parts they
 * have.
 */
package com.android.telberio.model;

public class UsedCarDetailMoreInfo {
    
    /**
     * Kept as text; no currency or number parsing happens here.
     */
    private String newCarPrice;  //新车指导价格
    
    private String outputVolume;  //  排放量
    
    private String gearbox; //变速箱
    
    /**
     * Mileage is text, so any unit or formatting travels with the value.
     */
    private String mileage; // 里程
    
    private String carColor; //颜色
    
    private String useRange; //使用范围
                               
    private String regDate; //上牌时间
                                
    private String annualExamination;  //年检到期时间
                                
    private String vehicleInsurance; //保险到期时间
                                
    private String carParam;  // 车辆必备参数
                                
    private String quality;  //车况
    
    /**
     * Stored as free text rather than a boolean, so whatever yes/no wording the source uses passes
     * through unchanged.
     */
    private String includeTransfer; //是否含过户费
                               
    /**
     * Like includeTransfer, this is a text value, not a flag, so comparisons must use the source's
     * own wording.
     */
    private String carStruct; //是否事故车
                                
    private String ownerDes; //车主描述
                                
    /**
     * Kept upper-case, so the bean-style accessors are getQQ and setQQ.
     */
    private String QQ; //QQ
    
    private String appraise; 	//评价
    
    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public String getOutputVolume() {
        return outputVolume;
    }

    public void setOutputVolume(String outputVolume) {
        this.outputVolume = outputVolume;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getAnnualExamination() {
        return annualExamination;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public String getVehicleInsurance() {
        return vehicleInsurance;
    }

    public void setAnnualExamination(String annualExamination) {
        this.annualExamination = annualExamination;
    }

    public String getCarParam() {
        return carParam;
    }

    public void setVehicleInsurance(String vehicleInsurance) {
        this.vehicleInsurance = vehicleInsurance;
    }

    public String getQuality() {
        return quality;
    }

    public void setCarParam(String carParam) {
        this.carParam = carParam;
    }

    public String getIncludeTransfer() {
        return includeTransfer;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public void setIncludeTransfer(String includeTransfer) {
        this.includeTransfer = includeTransfer;
    }

    public String getOwnerDes() {
        return ownerDes;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public String getQQ() {
        return QQ;
    }

    public void setOwnerDes(String ownerDes) {
        this.ownerDes = ownerDes;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setQQ(String qQ) {
        // No this prefix is needed: the parameter is qQ and the field is QQ, and Java names are
        // case-sensitive.
        QQ = qQ;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }
    
}
