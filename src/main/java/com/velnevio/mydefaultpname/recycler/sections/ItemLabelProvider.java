package com.velnevio.mydefaultpname.recycler.sections;

/** Gives the section label of a list item. */
public interface ItemLabelProvider<T> {

    CharSequence call(T item);
}
