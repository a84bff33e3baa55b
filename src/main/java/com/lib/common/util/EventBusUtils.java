package com.lib.common.util;

/**
 * Holder of the app's EventBus command message.
 */
public class EventBusUtils {

    /**
     * One command on the bus: cmd says what happened (codes in com.lib.common.constants.Keys),
     * data, key and taskType carry its arguments.
     */
    public static class Events<T> {
        public int cmd;
        public T data;
        public String key;
        public int taskType;

        public Events() {
        }

        public Events(int cmd) {
            this.cmd = cmd;
        }

        public Events(T data, int cmd) {
            this.data = data;
            this.cmd = cmd;
        }

        public Events(T data, int cmd, int taskType) {
            this.data = data;
            this.cmd = cmd;
            this.taskType = taskType;
        }

        public T getData() {
            return data;
        }

        public Events<T> setData(T data) {
            this.data = data;
            return this;
        }

        public String getKey() {
            return key;
        }

        public Events<T> setKey(String key) {
            this.key = key;
            return this;
        }

        public Events<T> setTaskType(int taskType) {
            this.taskType = taskType;
            return this;
        }

        /**
         * The data as text, e.g. the path passed as data with commands 154/155.
         */
        public String getTag() {
            return data == null ? null : data.toString();
        }
    }
}
