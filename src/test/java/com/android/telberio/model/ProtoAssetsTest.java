package com.android.telberio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cities, insurance and rescues assets read as their screens read them (assets opened by
 * name, parseFrom of the message class), and a message's way through its Builder and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtoAssetsTest {

    static InputStream asset(String name) throws IOException {
        return RuntimeEnvironment.getApplication().getAssets().open(name);
    }

    @Test
    public void citiesAssetHoldsSectionsAndCities() throws IOException {
        List<CityListProto.City> cities = CityListProto.CityList.parseFrom(asset("cities")).getCityList();
        // Row 1 is the location row that the city chooser replaces.
        assertEquals(0, cities.get(0).getType());
        assertEquals("-1", cities.get(1).getCode());
        CityListProto.City beijing = null;
        for (CityListProto.City city : cities) {
            // The list adapter shows the name of row getBelongTo() as the pinned header.
            assertEquals(0, cities.get(city.getBelongTo()).getType());
            if (city.getType() == 1 && city.getName().equals("北京")) {
                beijing = city;
            }
        }
        assertEquals("110000", beijing.getCode());
        assertEquals("bei jing", beijing.getPinyin());
    }

    @Test
    public void insuranceAndRescuesAssetsHoldTheirLists() throws IOException {
        InsuranceListProto.InsuranceList insurance = InsuranceListProto.InsuranceList.parseFrom(asset("insurance"));
        assertEquals("中国人保财险", insurance.getInsurance(0).getName());
        assertEquals("95518", insurance.getInsurance(0).getPhone());

        RescuesProto.Rescues rescues = RescuesProto.Rescues.parseFrom(asset("rescues"));
        assertTrue(rescues.getBrand(0).getName().contains("大众"));
        assertEquals("12122", rescues.getWayRescue(0).getPhone());
        assertFalse(rescues.getTireList().isEmpty());
        assertFalse(rescues.getGiveOilList().isEmpty());
        assertFalse(rescues.getInsuranceList().isEmpty());
        // A row without a condition reads as empty, so the screen shows its placeholder tag.
        assertEquals("", rescues.getWayRescue(1).getCondition());
    }

    @Test
    public void messageRoundTripsAndMissingRequiredFieldFailsTheParse() throws IOException {
        CityListProto.City city = CityListProto.City.newBuilder().setName("杭州").setType(1)
                .setBelongTo(3).setPinyin("hang zhou").setCode("330100").build();
        byte[] bytes = CityListProto.CityList.newBuilder().addCity(city).build().toByteArray();
        CityListProto.City read = CityListProto.CityList.parseFrom(new ByteArrayInputStream(bytes)).getCity(0);
        assertEquals(city, read);
        assertEquals(3, read.getBelongTo());
        assertEquals("hang zhou", read.getPinyin());

        // A CityList whose City has only its name (field 1 of field 1).
        byte[] partial = {0x0a, 0x03, 0x0a, 0x01, 'x'};
        try {
            CityListProto.CityList.parseFrom(new ByteArrayInputStream(partial));
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
