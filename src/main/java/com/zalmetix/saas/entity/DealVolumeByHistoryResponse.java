/*
 * Response type that extends BaseEntity. It overrides the code, message, error message and stack
 * trace accessors so that they read and write this class's own fields. Its DataBean holds seven
 * integer lists: an Abscissa list and SH and CH series, each as CountAll, Center and NewCity. The
 * lists are stored and returned as given, with no length check and no link between them.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class DealVolumeByHistoryResponse extends BaseEntity {

    /**
     * These fields back the overridden accessors below; calls made through a BaseEntity reference
     * still reach them, because Java dispatches to the override.
     */
    private int Code;
    private DataBean Data;
    /**
     * The message and the error message are separate fields, each with its own getter and setter.
     */
    private String ErrorMessage;
    private String Message;
    /**
     * Held as a String and returned by getStackTrace instead of any value the base type keeps.
     */
    private String StackTrace;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }


    @Override
    public String getStackTrace() {
        return StackTrace;
    }

    @Override
    public void setStackTrace(String StackTrace) {
        this.StackTrace = StackTrace;
    }

    /**
     * Static nested class holding the series; any list may be null if it was never set.
     */
    public static class DataBean {

        /**
         * Each getter returns the stored list itself, so changes made by a caller show up in this
         * bean.
         */
        private List<Integer> Abscissa;
        private List<Integer> ShCountAll;
        private List<Integer> ShCenterAll;
        private List<Integer> ShNewCityAll;
        private List<Integer> ChCountAll;
        private List<Integer> ChCenterAll;
        private List<Integer> ChNewCityAll;

        public List<Integer> getAbscissa() {
            return Abscissa;
        }

        public void setAbscissa(List<Integer> Abscissa) {
            this.Abscissa = Abscissa;
        }

        public List<Integer> getShCountAll() {
            return ShCountAll;
        }

        public void setShCountAll(List<Integer> ShCountAll) {
            this.ShCountAll = ShCountAll;
        }

        public List<Integer> getShCenterAll() {
            return ShCenterAll;
        }

        public void setShCenterAll(List<Integer> ShCenterAll) {
            this.ShCenterAll = ShCenterAll;
        }

        public List<Integer> getShNewCityAll() {
            return ShNewCityAll;
        }

        public void setShNewCityAll(List<Integer> ShNewCityAll) {
            this.ShNewCityAll = ShNewCityAll;
        }

        public List<Integer> getChCountAll() {
            return ChCountAll;
        }

        public void setChCountAll(List<Integer> ChCountAll) {
            this.ChCountAll = ChCountAll;
        }

        public List<Integer> getChCenterAll() {
            return ChCenterAll;
        }

        public void setChCenterAll(List<Integer> ChCenterAll) {
            this.ChCenterAll = ChCenterAll;
        }

        public List<Integer> getChNewCityAll() {
            return ChNewCityAll;
        }

        public void setChNewCityAll(List<Integer> ChNewCityAll) {
            this.ChNewCityAll = ChNewCityAll;
        }
    }
}
