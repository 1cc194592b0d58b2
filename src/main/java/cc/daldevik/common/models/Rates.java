/*
 * Plain holder of nullable Double pricing figures, each null until set.
 */
package cc.daldevik.common.models;

public class Rates {

    public Double baseFare;
    public Double minimumCharge;
    public Double minimumHour;
    public Double ratePerMile;
    public Double ratePerHour;
    public Double ratePerMinute;
}
