// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): a date with a time of day.
package com.github.gzuliyujiang.wheelpicker.entity;

public class DatimeEntity {
    private DateEntity date = DateEntity.today();
    private TimeEntity time = TimeEntity.now();

    public static DatimeEntity now() {
        return new DatimeEntity();
    }

    /** Now, the given number of years ahead. */
    public static DatimeEntity yearOnFuture(int years) {
        DatimeEntity entity = new DatimeEntity();
        entity.date = DateEntity.yearOnFuture(years);
        return entity;
    }

    public void setDate(DateEntity date) {
        if (date != null) this.date = date;
    }

    public DateEntity getDate() {
        return date;
    }

    public void setTime(TimeEntity time) {
        if (time != null) this.time = time;
    }

    public TimeEntity getTime() {
        return time;
    }
}
