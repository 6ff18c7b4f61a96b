package com.velnevio.mydefaultpname.account;

/** An account lock: "message@@@end time (UNIX seconds)". It holds until the end time. */
public class LockData {

    private final String message;
    private final long endTime;

    public LockData(String raw) {
        String[] parts = raw.split("@@@");
        message = parts[0];
        long end = 0;
        try {
            end = parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            // no end time: not a valid lock
        }
        endTime = end;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return endTime * 1000 > System.currentTimeMillis();
    }
}
