/*
 * Serializable holder of body figures (bmi, height, weight), a customer id, a trouble string, a
 * solution count and thirteen lists of Integer values grouped as life, health, medical history and
 * symptom lists. Every method only reads or writes one field, with no checks or conversions, so
 * the object holds exactly what callers put in.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;
import java.util.List;

public final class CLIENT_REPLENISH_INFO_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * bmi is a separate double and nothing here derives it from height and weight, so a caller
     * that changes one has to set the others itself to keep them consistent.
     */
    private double bmi;
    private int customerId;
    /**
     * Height and weight are longs and so hold whole numbers only; a fractional value is lost
     * before it reaches the setter.
     */
    private long height;
    /**
     * Each list starts as null and stays null until its setter runs, so readers have to allow for
     * null as well as an empty list.
     */
    private List<Integer> lifeDietList;
    private List<Integer> lifeSleepList;
    private List<Integer> lifeSmokingList;
    private List<Integer> lifeSportList;
    private List<Integer> lifeWineList;
    private List<Integer> manHealthList;
    private List<Integer> medicalHistoryList;
    /**
     * A plain int that is 0 when never set.
     */
    private int solutionNum;
    private List<Integer> symptomsCardiovascularList;
    private List<Integer> symptomsImmunityList;
    private List<Integer> symptomsIntestineList;
    private List<Integer> symptomsSkeletonList;
    private List<Integer> symptomsStomachList;
    /**
     * Kept exactly as given, with no trimming or length check.
     */
    private String trouble;
    private long weight;
    private List<Integer> womenHealthList;

    public final double getBmi() {
        return this.bmi;
    }

    public final int getCustomerId() {
        return this.customerId;
    }

    public final long getHeight() {
        return this.height;
    }

    public final List<Integer> getLifeDietList() {
        return this.lifeDietList;
    }

    public final List<Integer> getLifeSleepList() {
        return this.lifeSleepList;
    }

    public final List<Integer> getLifeSmokingList() {
        return this.lifeSmokingList;
    }

    public final List<Integer> getLifeSportList() {
        return this.lifeSportList;
    }

    public final List<Integer> getLifeWineList() {
        return this.lifeWineList;
    }

    public final List<Integer> getManHealthList() {
        return this.manHealthList;
    }

    public final List<Integer> getMedicalHistoryList() {
        return this.medicalHistoryList;
    }

    public final int getSolutionNum() {
        return this.solutionNum;
    }

    public final List<Integer> getSymptomsCardiovascularList() {
        return this.symptomsCardiovascularList;
    }

    public final List<Integer> getSymptomsImmunityList() {
        return this.symptomsImmunityList;
    }

    public final List<Integer> getSymptomsIntestineList() {
        return this.symptomsIntestineList;
    }

    public final List<Integer> getSymptomsSkeletonList() {
        return this.symptomsSkeletonList;
    }

    public final List<Integer> getSymptomsStomachList() {
        return this.symptomsStomachList;
    }

    public final String getTrouble() {
        return this.trouble;
    }

    public final long getWeight() {
        return this.weight;
    }

    public final List<Integer> getWomenHealthList() {
        return this.womenHealthList;
    }

    /**
     * Setters store the given value directly; lists are kept by reference, so later changes to the
     * caller's list show through the matching getter.
     */
    public final void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public final void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public final void setHeight(long height) {
        this.height = height;
    }

    public final void setLifeDietList(List<Integer> list) {
        this.lifeDietList = list;
    }

    public final void setLifeSleepList(List<Integer> list) {
        this.lifeSleepList = list;
    }

    public final void setLifeSmokingList(List<Integer> list) {
        this.lifeSmokingList = list;
    }

    public final void setLifeSportList(List<Integer> list) {
        this.lifeSportList = list;
    }

    public final void setLifeWineList(List<Integer> list) {
        this.lifeWineList = list;
    }

    public final void setManHealthList(List<Integer> list) {
        this.manHealthList = list;
    }

    public final void setMedicalHistoryList(List<Integer> list) {
        this.medicalHistoryList = list;
    }

    public final void setSolutionNum(int solutionNum) {
        this.solutionNum = solutionNum;
    }

    public final void setSymptomsCardiovascularList(List<Integer> list) {
        this.symptomsCardiovascularList = list;
    }

    public final void setSymptomsImmunityList(List<Integer> list) {
        this.symptomsImmunityList = list;
    }

    public final void setSymptomsIntestineList(List<Integer> list) {
        this.symptomsIntestineList = list;
    }

    public final void setSymptomsSkeletonList(List<Integer> list) {
        this.symptomsSkeletonList = list;
    }

    public final void setSymptomsStomachList(List<Integer> list) {
        this.symptomsStomachList = list;
    }

    /**
     * A null argument is stored as null, like every other setter here.
     */
    public final void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public final void setWeight(long weight) {
        this.weight = weight;
    }

    /**
     * Passing null clears this list back to its starting state.
     */
    public final void setWomenHealthList(List<Integer> list) {
        this.womenHealthList = list;
    }
}
