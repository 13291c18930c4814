/*
 * Publishes a car listing as one multipart upload. writeBody zips the car's photos, writes the
 * listing's text parts, then streams the zip as the carPhotos file part while posting progress
 * percentages to a static Handler. The zip helpers and zipPhotos both build paths from the car id,
 * so the archive zipPhotos writes is the one writeBody reads. Progress reaches the caller through
 * UploadProgressRunnable.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.telberio.R;
import com.android.telberio.model.SellCarsModel;
import com.android.telberio.parser.PublishUsedCarResult;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.util.ZipUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PublishCarRequest extends BaseNetEngine {

    /**
     * The Handler is created when the class is initialised and bound to that thread's Looper, so
     * every progress callback runs on that thread.
     */
    private static Handler mainHandler = new Handler();
    private SellCarsModel car = null;

    /**
     * Package-private so UploadProgressRunnable can read it. While it is null, progress reports
     * are dropped.
     */
    UploadProgressListener uploadListener = null;

    private void appendField(StringBuilder sb, String fieldName, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new RuntimeException(fieldName + " can not be empty");
        }

        sb.append("------WebKitFormBoundaryMUvOZK7PK9dJE0vy" + "\r\n" +
                "Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n")
                .append("\r\n").append(value).append("\r\n");
    }

    /**
     * The zip sits beside the photo folder: car id 42 reads photos from carImageDir/42 and writes
     * carImageDir/42.zip.
     */
    private String getZipPath() {
        return StoragePaths.carImageDir + File.separator + getZipName();
    }

    private String getZipName() {
        return car.getId() + ".zip";
    }

    /**
     * Returns false when the folder is missing, unreadable or empty, or when it lacks p0.jpg.
     * p1.jpg to p5.jpg are added when present and any other file is ignored. Otherwise the result
     * is whatever ZipUtils.zipFiles returns.
     */
    private boolean zipPhotos() {
        String dirPath = StoragePaths.carImageDir + File.separator + car.getId();
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return false;
        }

        File[] imageFiles = dirFile.listFiles();
        if (imageFiles == null || imageFiles.length == 0) {
            return false;
        }

        ArrayList<File> filesToZip = new ArrayList<File>();
        boolean hasMainPhoto = false;
        for (File image : imageFiles) {
            String fileName = image.getName();
            if (fileName.equals("p0.jpg")) {
                filesToZip.add(image);
                hasMainPhoto = true;
            } else if (fileName.equals("p1.jpg")
                    || fileName.equals("p2.jpg")
                    || fileName.equals("p3.jpg")
                    || fileName.equals("p4.jpg")
                    || fileName.equals("p5.jpg")) {
                filesToZip.add(image);
            }
        }

        if(!hasMainPhoto) {
            return false;
        }

        if(filesToZip.size() == 0) {
            return false;
        }

        return ZipUtils.zipFiles(filesToZip, new File(getZipPath()));
    }

    public PublishCarRequest(SellCarsModel car) {
        this.car = car;
        this.requestMode = 2;
        this.resultData = new PublishUsedCarResult();
    }


    @Override
    protected void writeBody(Context context, DataOutputStream out) throws IOException, InterruptedException {

        // 压缩照片
        if (!zipPhotos()) {
            // Zipping runs first, so a failure throws before the stream receives any byte.
            throw new RuntimeException("zip pic file failed..");
        }

        StringBuilder sb = new StringBuilder();
        String brandId = car.getBrandId();
        // brandId passes through appendField before brandId.equals is called, so a null or empty
        // brand id throws the RuntimeException there instead of reaching equals.
        appendField(sb, "brandId", brandId);
        //当brandId字段值为-2的时候，必须动态添加品牌、档位、排量字段
        if (brandId.equals("-2")) {
            appendField(sb, "brandName", car.getBrandName());
            appendField(sb, "gearbox", "" + car.getGearbox());
            appendField(sb, "outputVolume", "" + car.getOutputVolume());
        }
        // car_id is sent only when isXhId returns false.
        if (!car.isXhId()) {
            appendField(sb, "car_id", "" + car.getId());
        }
        appendField(sb, "includeTransfer", "" + car.getIncludeTransfer());
        appendField(sb, "prePrice", car.getPrePrice());
        appendField(sb, "mileage", car.getMileage());
        appendField(sb, "cityCode", car.getCityCode());

        appendField(sb, "carColor", "" + car.getCarColor());
        appendField(sb, "owner", car.getOwner());
        appendField(sb, "phone", car.getPhone());

        appendField(sb, "regDate", car.getRegDate());


        // A value still equal to the please_select resource text is replaced with a fixed value.
        // The setter writes that value back into the caller's model, so the change outlasts this
        // request.
        if (context.getString(R.string.please_select).equals(car.getUseRange())) {
            car.setUseRange("1970");
        }
        appendField(sb, "useRange", car.getUseRange());
        if (context.getString(R.string.please_select).equals(car.getAnnualExamination())) {
            car.setAnnualExamination("1970-01");
        }
        appendField(sb, "annualExamination", car.getAnnualExamination());
        if (context.getString(R.string.please_select).equals(car.getVehicleInsurance())) {
            car.setVehicleInsurance("1970-01");
        }
        appendField(sb, "vehicleInsurance", car.getVehicleInsurance());
        appendField(sb, "vehicleLicense", "" + car.getVehicleLicense());
        appendField(sb, "registrationCertificate", "" + car.getRegistrationCertificate());
        appendField(sb, "invoice", "" + car.getInvoice());
        appendField(sb, "contactTime", "" + car.getContactTime());
        // QQ and ownerDes are optional, while every other text part here goes through appendField
        // unconditionally and is required.
        if (!TextUtils.isEmpty(car.getQQ())) {
            appendField(sb, "QQ", car.getQQ());
        }
        if (!TextUtils.isEmpty(car.getOwnerDes())) {
            appendField(sb, "ownerDes", car.getOwnerDes());
        }

        sb.append("------WebKitFormBoundaryMUvOZK7PK9dJE0vy" + "\r\n" +
                "Content-Disposition: form-data; name=\"carPhotos\"; " +
                "filename=\"" + getZipName() + "\"\r\n" +
                "Content-Type: application/octet-stream\r\n" +
                "\r\n");

        File file = new File(getZipPath());
        byte[] fieldsData = sb.toString().getBytes();

        // 估算上传总字节数，用于计算进度
        long totalNum = (long)((fieldsData.length + file.length()) * 1.02);
        long writeNum = 0;
        out.write(fieldsData);
        writeNum += fieldsData.length;
        mainHandler.post(new UploadProgressRunnable(this, (int)((float)writeNum/(float)totalNum*100)));

        // If the zip is missing, this throws after the text parts have already been written.
        InputStream in = new FileInputStream(file);
        try {
            byte[] content = new byte[100 * 1024];
            int readLen;
            while ((readLen = in.read(content)) != -1) {
                out.write(content, 0, readLen);
                writeNum += readLen;
                // The 100 ms pause after each read of up to 100 KB means a 1 MB zip takes at least
                // 1.1 s.
                Thread.sleep(100);
                mainHandler.post(new UploadProgressRunnable(this, (int)((float)writeNum/(float)totalNum*100)));
            }
        } finally {
            in.close();
        }
        out.write(("\r\n").getBytes());
    }

    /**
     * The listener can be set or cleared at any time, and posted runnables use whichever listener
     * is current when they run.
     */
    public void setUploadListener(UploadProgressListener listener) {
        this.uploadListener = listener;
    }

    protected String getAction() {
        return "uc_publish_car";
    }
}
