/*
 * Carries a user's period data: one Defaultmenstruation with default cycle and day counts, and a
 * list of Menstruation records that each add a start value kept as a String.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 经期记录和默认周期
 */
public class AnalysisBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Defaultmenstruation defaultmenstruation;
	/**
	 * Serializing the bean writes this list too, so its runtime type and every element must be
	 * Serializable; both nested classes implement Serializable.
	 */
	private List<Menstruation> menstruation;

	public Defaultmenstruation getDefaultmenstruation() {
		return defaultmenstruation;
	}
	public void setDefaultmenstruation(Defaultmenstruation defaultmenstruation) {
		this.defaultmenstruation = defaultmenstruation;
	}
	public List<Menstruation> getMenstruation() {
		return menstruation;
	}
	public void setMenstruation(List<Menstruation> menstruation) {
		this.menstruation = menstruation;
	}

	public static class Defaultmenstruation implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Unset int fields read as 0.
		 */
		private int analysisCycle;
		private int analysisDays;

		public int getAnalysisCycle() {
			return analysisCycle;
		}
		public void setAnalysisCycle(int analysisCycle) {
			this.analysisCycle = analysisCycle;
		}
		public int getAnalysisDays() {
			return analysisDays;
		}
		public void setAnalysisDays(int analysisDays) {
			this.analysisDays = analysisDays;
		}
	}

	/**
	 * Unlike Defaultmenstruation, each record also carries its own start.
	 */
	public static class Menstruation implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The start is a String; no parsing happens in this bean.
		 */
		private String analysisStart;
		private int analysisCycle;
		private int analysisDays;

		public String getAnalysisStart() {
			return analysisStart;
		}
		public void setAnalysisStart(String analysisStart) {
			this.analysisStart = analysisStart;
		}
		public int getAnalysisCycle() {
			return analysisCycle;
		}
		public void setAnalysisCycle(int analysisCycle) {
			this.analysisCycle = analysisCycle;
		}
		public int getAnalysisDays() {
			return analysisDays;
		}
		public void setAnalysisDays(int analysisDays) {
			this.analysisDays = analysisDays;
		}
	}
}
