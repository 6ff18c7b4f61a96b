/*
 * Holds one row of a meeting list: general display data, an optional presentation and meeting, and
 * credits text that the row binders read through its getters. Items are built by filling a
 * MeetingItemBuilder with chained setters and passing it to the package-private constructor. That
 * constructor copies every field, so later setter calls on the builder do not change an item
 * already made. compareTo orders items by sortKey and then, for equal keys, by the presentations'
 * title sorting.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.presentations.PresentationData;

public class MeetingListItem implements Comparable {
    // General
    private String group;
    /**
     * FavoriteIconBinder appends this to a drawable URI for rows that are neither placeholders nor
     * favorites.
     */
    private int index;
    /**
     * Primary ordering key for compareTo; it must be non-null on both items being compared.
     */
    private String sortKey;
    /**
     * A null or empty description makes HtmlTextBinder hide its view.
     */
    private String description;
    /**
     * WebImageBinder shows the image only when this is a valid URL; otherwise it hides the image
     * view.
     */
    private String imageUrl;
    /**
     * Placeholder rows get the placeholder title formatter, a three-line cap and the placeholder
     * icon from the binders.
     */
    private boolean placeholder;
    /**
     * Used as the whole title when the item has neither a presentation nor the placeholder flag,
     * and passed to the title formatters otherwise.
     */
    private String displayTime;
    /**
     * When true, FavoriteIconBinder makes the icon clickable and reads the presentation, so such
     * items need a presentation.
     */
    private boolean showFavorite;
    
    // Presentation
    private PresentationData presentation;
    private MeetingData meeting;
        
    // Credits 
    private String subtitle;
    private String creditsHeader;
    private String creditsTitle;
    /**
     * Kept as text; CreditsTextBinder tries to parse it as a number and falls back to the raw
     * string.
     */
    private String creditsValue;
    private String creditsLabel;
    private String creditsEnding;
    
    public int getIndex() {
    	return index;
    }
    
	public String getSubtitle() {
		return subtitle;
	}

	public String getCreditsHeader() {
		return creditsHeader;
	}

	@Override
	public int compareTo(Object object) {
		// The raw Comparable parameter is cast, so comparing against any other type throws
		// ClassCastException.
		MeetingListItem another = (MeetingListItem) object;
		
		// Stays 0 when the sortKeys match but either item lacks a presentation.
		int result = 0;
		
		// Example: keys "A" and "B" give a negative result from String.compareTo. Equal keys with
		// title sortings "Alpha" and "Beta" also give a negative result.
		if (this.sortKey.equals(another.sortKey)) {
			if (presentation != null && another.presentation != null) {
				result = presentation.getTitleSorting().compareTo(
						another.presentation.getTitleSorting());
			}
		} else {
			result = this.sortKey.compareTo(another.sortKey);
		}
		
		return result;
	}

	/**
     * @return the creditsEnding
     */
    public String getCreditsEnding() {
        return creditsEnding;
    }

    /**
     * @return the creditsValue
     */
    public String getCreditsValue() {
        return creditsValue;
    }

    /**
     * @return the creditsLabel
     */
    public String getCreditsLabel() {
        return creditsLabel;
    }

    /**
     * @return the creditsTitle
     */
    public String getCreditsTitle() {
        return creditsTitle;
    }
    
	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public String getGroup() {
		return group;
	}

	public PresentationData getPresentation() {
		return presentation;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getDescription() {
		return description;
	}
	
	public String getDisplayTime() { 
		return displayTime;
	}
	
	/**
	 * @return the showFavorite
	 */
	public boolean isShowFavorite() {
		return showFavorite;
	}
	
	public boolean isPlaceholder() {
		return placeholder;
	}
	
	/**
	 * Copies each builder field one by one; a field added to the builder must also be copied here
	 * or the item keeps its default.
	 */
	MeetingListItem(MeetingItemBuilder builder) {
		this.group = builder.group;
		this.index = builder.index;
		this.displayTime = builder.displayTime;
		this.subtitle = builder.subtitle;
		this.sortKey = builder.sortKey;
		this.description = builder.description;
		this.imageUrl = builder.imageUrl;
		this.showFavorite = builder.showFavorite;
		this.placeholder = builder.placeholder;
		this.presentation = builder.presentation;
		this.meeting = builder.meeting;
		this.creditsTitle = builder.creditsTitle;
		this.creditsValue = builder.creditsValue;
		this.creditsLabel = builder.creditsLabel;
		this.creditsEnding = builder.creditsEnding;
		this.creditsHeader = builder.creditsHeader;
	}

    /**
     * Every setter stores one value and returns the builder itself so calls can be chained; unset
     * fields stay null, false or 0.
     */
    public static final class MeetingItemBuilder {
        
    	// General
    	private String group;
    	private String sortKey;
    	private String description;
    	private String imageUrl;
    	private boolean showFavorite;
        private boolean placeholder;
        private String displayTime;
        private int index;
        
        // Meeting
        private MeetingData meeting;        
        
        // Presentation
        private PresentationData presentation;
        
        
        // Credits
        private String subtitle;
        private String creditsTitle;
        private String creditsHeader;
        private String creditsValue;
        private String creditsLabel;
        private String creditsEnding;

        /**
         * Builder for general meeting fields
         *
         * @return builder
         */
        public MeetingItemBuilder setIndex(int index) {
        	this.index = index;
        	return this;
        }
        
        public MeetingItemBuilder setPlaceholder(boolean placeholder) {
        	this.placeholder = placeholder;
        	return this;
        }
        
        public MeetingItemBuilder setMeeting(MeetingData meeting) {
        	this.meeting = meeting;
        	return this;
        }
        
        public MeetingItemBuilder setPresentation(PresentationData data) {
        	this.presentation = data;
        	return this;
        }
        
        /**
         * Builder for general meeting fields
         *
         * @return builder
         */
        public MeetingItemBuilder setSortKey(String sortKey) {
        	this.sortKey = sortKey;
        	return this;
        }
        
        /**
         * Builder for general meeting fields
         *
         * @return builder
         */
        public MeetingItemBuilder setDescription(String description) {
        	this.description = description;
        	return this;
        }
        
        public MeetingItemBuilder setDisplayTime(String displayTime) {
        	this.displayTime = displayTime;
        	return this;
        }
        
        public MeetingItemBuilder setSubtitle(String subtitle) {
        	this.subtitle = subtitle;
        	return this;
        }
        
        public MeetingItemBuilder setCreditsHeader(String creditsHeader) {
        	this.creditsHeader = creditsHeader;
        	return this;
        }
        
        public MeetingItemBuilder setCreditsEnding(String creditsEnding) {
            this.creditsEnding = creditsEnding;
            return this;
        }

        /**
         * @param creditsValue the creditsValue to set
         */
        public MeetingItemBuilder setCreditsValue(String creditsValue) {
            this.creditsValue = creditsValue;
            return this;
        }

        /**
         * @param creditsLabel the creditsLabel to set
         */
        public MeetingItemBuilder setCreditsLabel(String creditsLabel) {
            this.creditsLabel = creditsLabel;
            return this;
        }

        /**
         * @param creditsTitle the creditsTitle to set
         */
        public MeetingItemBuilder setCreditsTitle(String creditsTitle) {
            this.creditsTitle = creditsTitle;
            return this;
        }

        /**
         * Builder for general meeting fields
         *
         * @return builder
         */
        public MeetingItemBuilder setImageUrl(String imageUrl) {
        	this.imageUrl = imageUrl;
        	return this;
        }
        
        public MeetingItemBuilder setGroup(String group) {
            this.group = group;
            return this;
		}
        
        /**
         * Builder for favorite flag
         *
         * @param showFavorite
         *
         * @return builder
         */
        public MeetingItemBuilder setShowFavorite(boolean showFavorite) {
        	this.showFavorite = showFavorite;
        	return this;
        }
    }
}
