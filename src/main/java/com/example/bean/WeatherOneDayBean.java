/*
 * Carries one weather reading or daily summary as private fields with plain getters and setters
 * and two constructors. Most measurements are typed Object, so any value may be stored and callers
 * must cast on read. A parallel set of primitive double fields holds numeric forms, and list,
 * maximum and total fields hold aggregates. Nothing here converts between the Object and double
 * versions or computes the aggregates, so whoever fills the bean must set each value it needs.
 */
package com.example.bean;

public class WeatherOneDayBean {
    /**
     * The bookkeeping fields id through remove are untyped Object like the readings, and the class
     * places no constraint on what they hold.
     */
    private Object id;
    private Object createBy;
    private Object createTime;
    private Object updateBy;
    private Object updateTime;
    private Object remove;
    private Object airTemperature;//气温
    private Object humidity;//湿度
    private Object wind;//风向 东西南北
    private Object windSpeed;//风速
    private Object sunshine;//日照强度
    private Object pressure;//气压
    private Object rain;//雨量
    /**
     * Primitive doubles default to 0.0 rather than null, so an unset reading cannot be told apart
     * from a real zero. For example, a bean built with the no-argument constructor returns 0.0
     * from getRainDouble().
     */
    private double airTemperatureDouble;
    private double humidityDouble;
    private double windSpeedDouble;
    private double pressureDouble;
    private double rainDouble;
    private double sunshineDouble;
    /**
     * The aggregate fields are also typed Object. Nothing ties maxWindSpeed, rainTotal or
     * sunshineMax to the per-reading fields, so they can disagree with them.
     */
    private Object airTemperatureList;
    private Object humidityList;
    private Object maxWindSpeed;
    private Object rainTotal;
    private Object sunshineMax;
    /**
     * collectTime is the only String-typed field, and it is never parsed, so its format is up to
     * the caller.
     */
    private String collectTime;

    /**
     * This is declared explicitly because adding the full constructor removes Java's implicit
     * no-argument one. It leaves every Object field null and every double 0.0.
     */
    public WeatherOneDayBean() {
    }

    /**
     * Takes all 25 fields in declaration order. Most parameters are Object and six are double, so
     * swapping two arguments of the same type still compiles and silently stores values in the
     * wrong fields. Match the order of the field list when calling.
     */
    public WeatherOneDayBean(Object id, Object createBy, Object createTime, Object updateBy, Object updateTime, Object remove, Object airTemperature, Object humidity, Object wind, Object windSpeed, Object sunshine, Object pressure, Object rain, double airTemperatureDouble, double humidityDouble, double windSpeedDouble, double pressureDouble, double rainDouble, double sunshineDouble, Object airTemperatureList, Object humidityList, Object maxWindSpeed, Object rainTotal, Object sunshineMax, String collectTime) {
        this.id = id;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.remove = remove;
        this.airTemperature = airTemperature;
        this.humidity = humidity;
        this.wind = wind;
        this.windSpeed = windSpeed;
        this.sunshine = sunshine;
        this.pressure = pressure;
        this.rain = rain;
        this.airTemperatureDouble = airTemperatureDouble;
        this.humidityDouble = humidityDouble;
        this.windSpeedDouble = windSpeedDouble;
        this.pressureDouble = pressureDouble;
        this.rainDouble = rainDouble;
        this.sunshineDouble = sunshineDouble;
        this.airTemperatureList = airTemperatureList;
        this.humidityList = humidityList;
        this.maxWindSpeed = maxWindSpeed;
        this.rainTotal = rainTotal;
        this.sunshineMax = sunshineMax;
        this.collectTime = collectTime;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getRemove() {
        return remove;
    }

    public void setRemove(Object remove) {
        this.remove = remove;
    }

    public Object getAirTemperature() {
        return airTemperature;
    }

    /**
     * Does not update airTemperatureDouble, so the caller must keep the two consistent. The same
     * applies to each Object reading and its double counterpart.
     */
    public void setAirTemperature(Object airTemperature) {
        this.airTemperature = airTemperature;
    }

    public Object getHumidity() {
        return humidity;
    }

    public void setHumidity(Object humidity) {
        this.humidity = humidity;
    }

    public Object getWind() {
        return wind;
    }

    public void setWind(Object wind) {
        this.wind = wind;
    }

    public Object getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Object windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Object getSunshine() {
        return sunshine;
    }

    public void setSunshine(Object sunshine) {
        this.sunshine = sunshine;
    }

    public Object getPressure() {
        return pressure;
    }

    public void setPressure(Object pressure) {
        this.pressure = pressure;
    }

    public Object getRain() {
        return rain;
    }

    public void setRain(Object rain) {
        this.rain = rain;
    }

    public double getAirTemperatureDouble() {
        return airTemperatureDouble;
    }

    public void setAirTemperatureDouble(double airTemperatureDouble) {
        this.airTemperatureDouble = airTemperatureDouble;
    }

    public double getHumidityDouble() {
        return humidityDouble;
    }

    public void setHumidityDouble(double humidityDouble) {
        this.humidityDouble = humidityDouble;
    }

    public double getWindSpeedDouble() {
        return windSpeedDouble;
    }

    public void setWindSpeedDouble(double windSpeedDouble) {
        this.windSpeedDouble = windSpeedDouble;
    }

    public double getPressureDouble() {
        return pressureDouble;
    }

    public void setPressureDouble(double pressureDouble) {
        this.pressureDouble = pressureDouble;
    }

    public double getRainDouble() {
        return rainDouble;
    }

    public void setRainDouble(double rainDouble) {
        this.rainDouble = rainDouble;
    }

    public double getSunshineDouble() {
        return sunshineDouble;
    }

    public void setSunshineDouble(double sunshineDouble) {
        this.sunshineDouble = sunshineDouble;
    }

    public Object getAirTemperatureList() {
        return airTemperatureList;
    }

    public void setAirTemperatureList(Object airTemperatureList) {
        this.airTemperatureList = airTemperatureList;
    }

    public Object getHumidityList() {
        return humidityList;
    }

    public void setHumidityList(Object humidityList) {
        this.humidityList = humidityList;
    }

    public Object getMaxWindSpeed() {
        return maxWindSpeed;
    }

    public void setMaxWindSpeed(Object maxWindSpeed) {
        this.maxWindSpeed = maxWindSpeed;
    }

    public Object getRainTotal() {
        return rainTotal;
    }

    public void setRainTotal(Object rainTotal) {
        this.rainTotal = rainTotal;
    }

    public Object getSunshineMax() {
        return sunshineMax;
    }

    public void setSunshineMax(Object sunshineMax) {
        this.sunshineMax = sunshineMax;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
}
