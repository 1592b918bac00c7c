/*
 * Builds a three-level category tree. result holds the top categories, each with a code, a name
 * and a nextCate list of subcategories, and each subcategory's own nextCate lists the leaf items.
 * Only the leaf items change after loading: setIsSeletor records a selection in memory, while the
 * two upper levels have getters only. The tree is walked as getResult(), then getNextCate(), then
 * getNextCate() again, and any of these lists may be null.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目分类（三级）：大类 → 小类 → 可选的项目
 */
public class O2OCateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ResultEntity> result;

	public List<ResultEntity> getResult() {
		return result;
	}

	public void setResult(List<ResultEntity> result) {
		this.result = result;
	}

	/** 大类 */
	public static class ResultEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private int code;
		private String name;
		/**
		 * The top level has no setters, so its code, name and nextCate can be filled only by
		 * writing fields directly.
		 */
		private List<NextCateEntity> nextCate;

		public int getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public List<NextCateEntity> getNextCate() {
			return nextCate;
		}

		/** 小类 */
		public static class NextCateEntity implements Serializable {
			private static final long serialVersionUID = 1L;
			private int code;
			private String name;
			private List<NextCateEntityInner> nextCate;

			public int getCode() {
				return code;
			}

			public String getName() {
				return name;
			}

			public List<NextCateEntityInner> getNextCate() {
				return nextCate;
			}

			/** 项目 */
			public static class NextCateEntityInner implements Serializable {
				private static final long serialVersionUID = 1L;
				private int code;
				private String name;
				/** 是否已选 */
				private boolean isSeletor;

				public int getCode() {
					return code;
				}

				public String getName() {
					return name;
				}

				public boolean isSeletor() {
					return isSeletor;
				}

				/**
				 * This changes only this one leaf; clearing selections on sibling items, if
				 * needed, is up to the caller.
				 */
				public void setIsSeletor(boolean isSeletor) {
					this.isSeletor = isSeletor;
				}
			}
		}
	}
}
