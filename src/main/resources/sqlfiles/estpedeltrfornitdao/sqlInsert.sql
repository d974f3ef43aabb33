INSERT INTO EST_PED_ELTR_FORN_IT (CD_EMP, CD_PED_SOL, CD_FORN, ORD_ENV, CD_PROD, QT_IT_ENV, PERC_DESC, QT_EMB, CD_ORD_MCP)
VALUES (:cdEmp, :cdPedSol, :cdForn, :ordEnv, :cdProd, :qtItEnv, :percDesc, :qtEmb, :cdOrdMcp)
