/*
 * Holds one weather snapshot for a city: its id and name, a type code, current, high and low
 * temperatures, and the time the snapshot was built. Fields are set one by one, with no checks.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

/**
 * 天气信息
 */
public final class WeatherDataBean {

    /**
     * WeatherFetchCallback fills this with System.currentTimeMillis(), in milliseconds since the
     * epoch.
     */
    private long mBuildTime; // 天气数据生成的时间
    private String mCityId; // 城市ID
    private String mCityName; // 城市名字
    private int mWeatherType; // 天气类型
    private float mWeatherCurrT; // 当前的温度
    private float mWeatherHighT; // 最高气温
    private float mWeatherLowT; // 最低气温

    public long getBuildTime() {
        return mBuildTime;
    }

    public void setBuildTime(long time) {
        this.mBuildTime = time;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public int getWeatherType() {
        return mWeatherType;
    }

    public void setWeatherType(int type) {
        this.mWeatherType = type;
    }

    public float getWeatherCurrT() {
        return mWeatherCurrT;
    }

    public void setWeatherCurrT(float weatherCurrT) {
        this.mWeatherCurrT = weatherCurrT;
    }

    public float getWeatherHighT() {
        return mWeatherHighT;
    }

    public void setWeatherHighT(float weatherHighT) {
        this.mWeatherHighT = weatherHighT;
    }

    public float getWeatherLowT() {
        return mWeatherLowT;
    }

    public void setWeatherLowT(float weatherLowT) {
        this.mWeatherLowT = weatherLowT;
    }

    /**
     * Lists every field, with the build time last although it is declared first.
     */
    @Override
    public String toString() {
        return "WeatherDataBean [mCityId=" + mCityId + ", mCityName="
                + mCityName + ", mWeatherType=" + mWeatherType
                + ", mWeatherCurrT=" + mWeatherCurrT 
                + ", mWeatherHighT=" + mWeatherHighT 
                + ", mWeatherLowT=" + mWeatherLowT
                + ", mBuildTime=" + mBuildTime + "]";
    }
}
