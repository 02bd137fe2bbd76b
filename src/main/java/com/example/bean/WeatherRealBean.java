/*
 * Holds one real-time weather reading with all five values kept as strings, so nothing here
 * converts units or checks ranges.
 */
package com.example.bean;

/**
 * 实时天气，数值以文本给出。
 */
public class WeatherRealBean {
    /**
     * Parse these before arithmetic, for example Double.parseDouble("23.5"); an unset field is
     * null and would make parseDouble throw.
     */
    private String airTemperature;//气温
    private String humidity;//湿度
    private String windSpeed;//风速
    private String rain;//雨量
    private String sunshine;//光照

    public String getAirTemperature() {
        return airTemperature;
    }

    public void setAirTemperature(String airTemperature) {
        this.airTemperature = airTemperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getRain() {
        return rain;
    }

    public void setRain(String rain) {
        this.rain = rain;
    }

    public String getSunshine() {
        return sunshine;
    }

    public void setSunshine(String sunshine) {
        this.sunshine = sunshine;
    }
}
