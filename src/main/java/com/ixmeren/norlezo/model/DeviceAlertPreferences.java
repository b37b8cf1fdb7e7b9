/*
 * Maps one alert-source preference to and from XML with Simple XML annotations, and strict=false
 * lets extra elements in incoming XML be ignored. wrap builds the body for sending a single
 * preference: a PostData holding a Param named "preferences", whose ArrayOfDeviceAlertPreferences
 * list contains only this object.
 */
package com.ixmeren.norlezo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="DeviceAlertPreferences", strict = false)
public class DeviceAlertPreferences {
	@Element(name="AlertSourceID")
	private Long alertSourceId;
	
	@Element(name="Name")
	private String name;

    @Element(name="Selected")
    private Boolean selected;

    @Element(name="Type")
    private String type;

    /**
     * Condition is the only optional element and stays null when absent, while a missing
     * AlertSourceID, Name, Selected or Type makes reading fail.
     */
    @Element(name="Condition", required=false)
    private String condition;

    public Long getAlertSourceId() {
		return alertSourceId;
	}
	
	public void setAlertSourceId(Long alertSourceId) {
		this.alertSourceId = alertSourceId;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Each call builds a new wrapper with a fresh one-element list holding this instance itself,
     * so later changes to this object show in the wrapper.
     */
    public PostData wrap() {
        PostData data = new PostData();
        PostData.Param param = new PostData.Param();
        List<DeviceAlertPreferences> list = new ArrayList<DeviceAlertPreferences>();
        list.add(this);
        param.setList(list);
        data.setParam(param);
        return data;
    }

    @Root(name = "PostData", strict = false)
    public static class PostData {
        @Element(name="Param")
        private Param param;

        public Param getParam() {
            return param;
        }

        public void setParam(Param param) {
            this.param = param;
        }

        @Root(name = "Param")
        public static class Param {

            /**
             * The Name attribute defaults to "preferences" and has no setter, so every Param sent
             * carries that value.
             */
            @Attribute(name = "Name")
            private String name = "preferences";

            @ElementList(name = "ArrayOfDeviceAlertPreferences")
            private List<DeviceAlertPreferences> list;

            Param() {}

            public List<DeviceAlertPreferences> getList() {
                return list;
            }

            public void setList(List<DeviceAlertPreferences> list) {
                this.list = list;
            }
        }
    }
}
