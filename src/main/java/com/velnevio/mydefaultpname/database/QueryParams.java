/*
 * Collects a query's conditions through chained setters that each return this, and keeps them in
 * package-visible fields for classes of the same package to read. Maps keyed by column hold one
 * value per column: a later call replaces the earlier value, and the column keeps its first
 * position. The lists keep every call, duplicates included. clear() resets everything so one
 * instance can be reused.
 */
package com.velnevio.mydefaultpname.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conditions of a query, applied by AbstractDao: equals, not equals, in, like (each ANDed), a
 * group of likes ORed together, before/after, selected and grouped columns, distinct and order.
 */
public class QueryParams {

    final Map<String, String> equals = new LinkedHashMap<>();
    final Map<String, String> orLikes = new LinkedHashMap<>();
    final Map<String, String> likes = new LinkedHashMap<>();
    /**
     * Each column maps to the whole list of values given, so a second putList on the same column
     * drops the first list.
     */
    final Map<String, List<String>> ins = new LinkedHashMap<>();
    final List<String[]> notEquals = new ArrayList<>();
    /**
     * Each entry is {column, operator, value}, where the operator is "<" or ">" as before() and
     * after() add it, and the value stays untyped.
     */
    final List<Object[]> ranges = new ArrayList<>();
    final List<String> columns = new ArrayList<>();
    String groupBy;
    boolean distinct;
    private String orderBy;

    public QueryParams put(String column, String value) {
        equals.put(column, value);
        return this;
    }

    public QueryParams putList(String column, List<String> values) {
        ins.put(column, values);
        return this;
    }

    public QueryParams notEquals(String column, String value) {
        notEquals.add(new String[]{column, value});
        return this;
    }

    public QueryParams addLike(String column, String value) {
        likes.put(column, value);
        return this;
    }

    /** Likes added here match when any of them matches. */
    public QueryParams addOrLike(String column, String value) {
        orLikes.put(column, value);
        return this;
    }

    /** column < value */
    public QueryParams before(String column, Object value) {
        ranges.add(new Object[]{column, "<", value});
        return this;
    }

    /** column > value */
    public QueryParams after(String column, Object value) {
        ranges.add(new Object[]{column, ">", value});
        return this;
    }

    /**
     * Appends to earlier selections instead of replacing them, so selectColumns() with no names
     * changes nothing.
     */
    public QueryParams selectColumns(String... names) {
        for (String name : names) {
            columns.add(name);
        }
        return this;
    }

    public QueryParams groupByColumn(String column) {
        groupBy = column;
        return this;
    }

    public QueryParams setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    /** A raw ORDER BY clause, e.g. "start desc". */
    public QueryParams orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public Map<String, String> getEqualsParams() {
        return equals;
    }

    public Map<String, String> getOrLikeParams() {
        return orLikes;
    }

    /**
     * Empties the same collections in place, so anyone holding the map from getEqualsParams() or
     * getOrLikeParams() sees it empty too.
     */
    public void clear() {
        equals.clear();
        orLikes.clear();
        likes.clear();
        ins.clear();
        notEquals.clear();
        ranges.clear();
        columns.clear();
        groupBy = null;
        distinct = false;
        orderBy = null;
    }
}
